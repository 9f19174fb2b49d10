/*
 * Shows a contact list sorted by first letter in a RecyclerView, with a side index bar that jumps
 * to each letter group, bound to ContactTreeModel. initData reads the data-source and operation
 * type strings that newInstance stores, falls back to defaults, and hands them and the page
 * parameters to the view model; onIndexBarChanged then builds the adapter and index from a list of
 * TreeItem. The search field's focus switches between two ImmersionUtils modes, and an Enter key
 * press makes the next focus change skip that switch. The fragment registers on EventBus in
 * initListener and unregisters in onDestroy; member-message events open a detail fragment only for
 * one operation type.
 */
package com.pelronor.uimchat.ui.main.contact.view.tree;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.databinding.FragmentContactsTreeBinding;
import com.pelronor.uimchat.ui.component.group.CreateGroupActivity;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimchat.ui.main.contact.data.IDataSource;
import com.pelronor.uimchat.ui.main.contact.ivew.IContactsView;
import com.pelronor.uimchat.ui.main.contact.opreate.IDataOpreate;
import com.pelronor.uimchat.ui.main.contact.opreate.event.MemberMessageEvent;
import com.pelronor.uimchat.ui.main.contact.view.folder.vo.PageParams;
import com.pelronor.uimchat.ui.main.contact.view.sortlist.IndexBar;
import com.pelronor.uimchat.ui.main.contact.view.sortlist.LetterContactAdapter;
import com.pelronor.uimchat.ui.main.contact.view.sortlist.TreeItem;
import com.pelronor.uimchat.ui.main.search.member.MemberMessageFragment;
import com.pelronor.uimchat.ui.session.contact.ContactInfoActivity;
import com.pelronor.uimchat.utils.ImmersionUtils;
import com.pelronor.uimcore.base.BaseActivitySwipe;
import com.pelronor.uimcore.base.BaseFragmentSwipe;
import com.pelronor.uimcore.utils.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactsTreeFragment extends BaseFragmentSwipe<FragmentContactsTreeBinding, ContactTreeModel> implements IContactsView {
    /**
     * Argument key that initData checks for a PageParams; newInstance never sets it, so fragments
     * built there get the default root page.
     */
    public static final String pageParamsWhat = "pageParamsWhat";


    /**
     * Set by the fling listener from setMaxFlingVelocity: true when the last vertical fling
     * reached the threshold.
     */
    private boolean scrolling;
    /**
     * Keeps onResume from reapplying the keyboard-enabled immersion setup after the first resume
     * of this instance.
     */
    private boolean isInitTreekeyboardEnable = false;
    String dataSourceType;
    String dataOpreateType;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return R.layout.fragment_contacts_tree;
    }

    /**
     * Both strings go under the keys initData reads; if either is null, getString returns null and
     * initData passes null on instead of its default.
     */
    public static ContactsTreeFragment newInstance(String dataSource, String dataOpreate) {
        Bundle bundle = new Bundle();
        ContactsTreeFragment contactsTreeFragment = new ContactsTreeFragment();
        bundle.putString("data_source_what", dataSource);
        bundle.putString("data_opreate_what", dataOpreate);
        contactsTreeFragment.setArguments(bundle);
        return contactsTreeFragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initImmersionBar() {
        try {
            // Clearing focus fires the focus listener, which reapplies the plain tree mode through
            // setFocus unless the Enter flag is pending.
            if (binding.etKey.hasFocus()) {
                binding.etKey.clearFocus();
            }
            ImmersionUtils.ins().initTree(this);
        } catch (Exception e) {
            KLog.e(e);
        }
    }


    @Override
    public void initView() {
        super.initView();
        ImmersionUtils.ins().initTree(this);
    }

    //根据纵向 fling 速度标记是否处于快速滚动，不拦截 fling
    public void setMaxFlingVelocity(RecyclerView recyclerView, final int velocity) {
        // Uses the absolute value, so with a threshold of 8000 an upward fling of -9000 also sets
        // scrolling to true.
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                if (Math.abs(velocityY) >= velocity) {
                    scrolling = true;
                } else {
                    scrolling = false;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListener() {
        super.initListener();


        // The status-bar spacer is sized only when the host is not a BaseActivitySwipe and client
        // params ask for it; its height is the status bar height and its colour is parsed from a
        // string, so an unparseable value makes Color.parseColor throw.
        if (binding != null && binding.marginTopView != null) {
            if (!(this.getActivity() instanceof BaseActivitySwipe)) {



                if (UIMClient.uimClientParams.statusBarAppearance) {
                    int height = ImmersionBar.getStatusBarHeight(getActivity());
                    binding.marginTopView.setVisibility(View.VISIBLE);
                    binding.marginTopView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                    binding.marginTopView.setBackgroundColor(Color.parseColor(UIMClient.uimClientParams.statusBarColor));
                }
            }
        }

        // Both touch listeners only hide the keyboard and return false, so scrolling and clicks
        // still reach the views.
        binding.mainIvew.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                return false;
            }
        });

        binding.rvSortContact.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                return false;
            }
        });
        binding.etKey.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                setFocus(hasFocus);
            }
        });


        // Enter does not consume the key; it only sets KEYCODEENTER so that setFocus ignores the
        // next focus change once.
        binding.etKey.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_ENTER) {
                    KEYCODEENTER = true;
                }
                return false;
            }
        });
        // Paired with unregister in onDestroy; onEventToMemberMessage receives events only between
        // these two calls.
        EventBus.getDefault().register(this);

    }


    @Override
    public void onResume() {
        super.onResume();


        if (!isInitTreekeyboardEnable) {
            ImmersionUtils.ins().initTreekeyboardEnable(this);
            isInitTreekeyboardEnable = true;

        }

    }
    boolean KEYCODEENTER = false;

    /**
     * A pending Enter flag is cleared and both immersion changes are skipped; otherwise gaining
     * focus enables the keyboard mode and losing it restores the tree mode.
     */
    private void setFocus(boolean hasFocus) {
        if (KEYCODEENTER) {
            KEYCODEENTER = false;
            return;
        }
        if (hasFocus) {
            ImmersionUtils.ins().initTreekeyboardEnable(this);
        } else {
            ImmersionUtils.ins().initTree(this);

        }
    }

    /**
     * 设置排序列表及右侧索引栏
     */
    @Override
    public void onIndexBarChanged(final List<TreeItem> itemList, IDataSource iDataSource, IDataOpreate iDataOpreate) {
        // A new layout manager and adapter are created on every call, so each call replaces the
        // whole list instead of adding to it.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.rvSortContact.setLayoutManager(layoutManager);
        LetterContactAdapter letterContactAdapter = new LetterContactAdapter(getContext(), this,iDataSource,iDataOpreate);
        letterContactAdapter.addAll(itemList);
        binding.rvSortContact.setAdapter(letterContactAdapter);
        //Indexbar
        List<String> stringList = new ArrayList<>();
        for (TreeItem item : itemList) {
            if (item.getFirst() && !stringList.contains(item.getFirstLetter())) {
                stringList.add(item.getFirstLetter());
            }
        }
        String[] strs = new String[stringList.size()];
        for (int i = 0; i < stringList.size(); i++) {
            strs[i] = stringList.get(i);
        }
        binding.indexBar.setIndexes(strs);
        binding.indexBar.setOnIndexChangedListener(new IndexBar.OnIndexChangeListener() {
            @Override
            public void onIndexChanged(String letter, int position, boolean beginTouch, int tipHeightX) {
                // Scrolls to the first item whose letter matches, with offset 0 so it sits at the
                // top; if no item matches, nothing scrolls but the tip is still updated.
                if (TextUtils.isEmpty(letter) || itemList.size() <= 0) {
                    return;
                }
                for (int i = 0; i < itemList.size(); i++) {
                    if (letter.equals(itemList.get(i).getFirstLetter())) {
                        layoutManager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
                // The tip is visible only while the bar is being touched, and tipHeightX becomes
                // its top margin so it follows the touch point.
                viewModel.showSortTips.set(beginTouch ? View.VISIBLE : View.GONE);
                viewModel.sortTips.set(letter);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.tvIndicator.getLayoutParams();
                layoutParams.topMargin= tipHeightX;
                binding.tvIndicator.setLayoutParams(layoutParams);
            }
        });
        binding.indexBar.init();
    }


    @Override
    public void initData() {
        //Bundle 为null 处理
        PageParams pageParams = null;
        // Missing arguments or a missing key give a level-0 root page titled 通讯录 without a back
        // button.
        if (getArguments() == null || getArguments() != null && !getArguments().containsKey(pageParamsWhat)) {
            pageParams = new PageParams();
            pageParams.setLevel(0);
            pageParams.setTitle("通讯录");//默认是通讯录
            pageParams.setShowBack(false);
        } else if (getArguments().get(pageParamsWhat) instanceof PageParams) {
            pageParams = (PageParams) getArguments().get(pageParamsWhat);
        }

        // Type strings default to the department source and operation when arguments or keys are
        // absent.
        dataSourceType = getArguments() == null ? "dataSourceDepartment" : getArguments().getString("data_source_what", "dataSourceDepartment");
        dataOpreateType = getArguments() == null ? "dataOpreateDepartment" : getArguments().getString("data_opreate_what", "dataOpreateDepartment");

        // The operation is looked up by its type string; when none is found, the swipe-back
        // setting stays as it was.
        IDataOpreate iDataOpreate = ContactHandler.getInstance().getIDataOpreate(dataOpreateType);

        viewModel.initData(pageParams, dataSourceType, dataOpreateType);
        if (iDataOpreate != null) {
            setSwipeBackEnable(iDataOpreate.isShowBack());
        }

        if (pageParams.getTitle().length() > 8) {
            String msgTxt = pageParams.getTitle().substring(0, 7) + "...";
        }
    }

    @Override
    public void onbackClick() {
        onBackPressedSupport();
    }

    @Override
    public void goDetail(String uid, String departmentPath) {
        // A person-info listener registered on UIMClient takes precedence and receives the uid
        // with an empty second argument; otherwise the built-in contact page opens.
        if (UIMClient.mPersonInfoListener != null) {
            UIMClient.mPersonInfoListener.onClickPersonInfo(uid, "");
        } else {
            ContactInfoActivity.showContactInfo(getContext(), uid);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // With fewer than two fragments, a CreateGroupActivity host is finished before the default
        // back handling runs.
        if (getFragmentManager().getFragments().size() < 2) {
            if (getActivity() instanceof CreateGroupActivity) {
                getActivity().finish();
            }
            return super.onBackPressedSupport();
        } else {
            // With exactly two fragments in CreateGroupActivity, the host finishes when the second
            // one is not a BaseFragmentSwipe; the back stack is still popped afterwards.
            if (getActivity() instanceof CreateGroupActivity && getFragmentManager().getFragments().size() == 2) {
                if (!(getFragmentManager().getFragments().get(1) instanceof BaseFragmentSwipe)) {
                    getActivity().finish();
                }
            }
        }
        // Returns whether a back-stack entry was popped.
        return getFragmentManager().popBackStackImmediate();
    }

    @Override
    public int initVariableId() {
        // Binding variable id under which the view model is bound to the layout.
        return BR.ContactViewModel;
    }


    @Override
    public void finish() {

    }

    /**
     * Works only inside CreateGroupActivity; any other host makes the cast throw
     * ClassCastException.
     */
    @Override
    public void scrollBottom(int position) {
        ((CreateGroupActivity) getActivity()).scrollBottom(position);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard for whichever view holds focus in the activity, not only the search
        // field.
        InputMethodManager systemService =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (systemService.isActive()) {
            View currentFocus = getActivity().getCurrentFocus();
            if (currentFocus != null && currentFocus.getWindowToken() != null) {
                systemService.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Clearing focus here also fires the focus listener, so the tree immersion mode is
        // restored when the page pauses.
        binding.etKey.clearFocus();
    }

    @Override
    public void goChildNodePage(int children, String name, boolean isShowMore, String deptPath) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventToMemberMessage(MemberMessageEvent memberMessageEvent) {
        // Only the member-message search operation responds; it pushes MemberMessageFragment with
        // the event uid under "uid".
        if ("dataOperateMemberMessageSearch".equals(dataOpreateType)) {
            MemberMessageFragment memberMessageFragment = new MemberMessageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("uid", memberMessageEvent.uid);
            memberMessageFragment.setArguments(bundle);
            start(memberMessageFragment);
        }
    }

}

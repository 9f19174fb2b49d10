/*
 * Message search screen: it reads from its arguments which data source and which operation to use,
 * resolves them through ContactHandler and hands them to SearchMessageViewModel, which the layout
 * binds as vm. Focus on the search field switches between the keyboard-aware and the plain status
 * bar setup. A delete press on an empty field clears the chosen entry. Results come back through
 * onClick: choosing a session row pushes a nested SearchMessageFragment with the same type names,
 * while choosing a session or message opens the session. The static isShowSoft flag decides
 * whether initListener pops up the keyboard.
 */
package com.pelronor.uimchat.ui.main.search;

import android.content.Context;
import android.databinding.ObservableField;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.gyf.barlibrary.ImmersionBar;
import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.databinding.FragmentSearchMessageBinding;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.ui.component.qrcode.CustomProgressDialog;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimchat.ui.main.contact.data.IDataSource;
import com.pelronor.uimchat.ui.main.contact.data.impl.SearchDataSource;
import com.pelronor.uimchat.ui.main.contact.opreate.IDataOpreate;
import com.pelronor.uimchat.utils.ImmersionUtils;
import com.pelronor.uimcore.base.BaseActivitySwipe;
import com.pelronor.uimcore.base.BaseFragment;
import com.pelronor.uimcore.base.BaseFragmentSwipe;
import com.pelronor.uimcore.utils.KLog;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Timer;
import java.util.TimerTask;

public class SearchMessageFragment extends BaseFragment<FragmentSearchMessageBinding, SearchMessageViewModel> implements ISearchMsgView {

    /**
     * Static, so every instance shares it. The two-string factory sets it to false, so the nested
     * fragment it builds keeps the keyboard closed in initListener, and onDestroy sets it back to
     * true.
     */
    private static boolean isShowSoft = true;
    /**
     * Argument key. When it is present with a non-empty value, initData switches the default data
     * source to dataSourceSearchFromSession.
     */
    public static final String pageParamsWhat = "pageParamsWhat";
    protected Context mContext;
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    public ObservableField<Boolean> btnClickStatus = new ObservableField<>(true);
    IDataSource mIDataSource;
    IDataOpreate mIDataOpreate;
    String dataSourceType;
    String dataOpreateType;
    private CustomProgressDialog customProgressDialog;
    Sprite doubleBounce;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_search_message;
    }

    @Override
    public int initVariableId() {
        return com.pelronor.uimchat.BR.vm;
    }

    /**
     * Uses empty arguments rather than none, so initData still resolves the defaults
     * dataSourceSearch and dataOpreateTransMsg.
     */
    public static SearchMessageFragment newInstance() {
        Bundle args = new Bundle();
        SearchMessageFragment fragment = new SearchMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean translucentFull() {
        return super.translucentFull();
    }

    /**
     * The type names are stored under the same keys that initData reads back.
     */
    public static SearchMessageFragment newInstance(String dataSourceType, String dataOpreateType) {
        Bundle bundle = new Bundle();
        isShowSoft = false;
        SearchMessageFragment fragment = new SearchMessageFragment();
        bundle.putString("data_source_what", dataSourceType);
        bundle.putString("data_opreate_what", dataOpreateType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static SearchMessageFragment newInstance(Bundle bundle) {
        SearchMessageFragment fragment = new SearchMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionUtils.ins().initTreekeyboardEnable(this);
    }

    @Override
    public void initView() {
        super.initView();
        mContext = getContext();
        ImmersionUtils.ins().initTreekeyboardEnable(this);//沉浸式状态栏初始化
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionUtils.ins().initTreekeyboardEnable(this);
    }

    @Override
    public void initData() {
        // All three branches read both type names, and explicit arguments win over defaults; only
        // the default source differs. Example: newInstance() gives an empty bundle with no
        // pageParamsWhat key, so the result is dataSourceSearch with dataOpreateTransMsg. A bundle
        // with pageParamsWhat set to any non-empty text and no type keys gives
        // dataSourceSearchFromSession. With null arguments both fields stay null and are passed to
        // the view model as null.
        if (getArguments() != null) {
            if (getArguments().containsKey(SearchMessageFragment.pageParamsWhat)) {
                if (TextUtils.isEmpty(getArguments().getString(SearchMessageFragment.pageParamsWhat))) {
                    dataOpreateType = getArguments().getString("data_opreate_what", "dataOpreateTransMsg");
                    dataSourceType = getArguments().getString("data_source_what", "dataSourceSearch");
                    mIDataSource = ContactHandler.getInstance().getIDataSource(dataSourceType);
                    mIDataOpreate = ContactHandler.getInstance().getIDataOpreate(dataOpreateType);
                } else {
                    dataOpreateType = getArguments().getString("data_opreate_what", "dataOpreateTransMsg");
                    dataSourceType = getArguments().getString("data_source_what", "dataSourceSearchFromSession");
                    mIDataSource = ContactHandler.getInstance().getIDataSource(dataSourceType);
                    mIDataOpreate = ContactHandler.getInstance().getIDataOpreate(dataOpreateType);
                }
            } else {
                dataOpreateType = getArguments().getString("data_opreate_what", "dataOpreateTransMsg");
                dataSourceType = getArguments().getString("data_source_what", "dataSourceSearch");
                mIDataSource = ContactHandler.getInstance().getIDataSource(dataSourceType);
                mIDataOpreate = ContactHandler.getInstance().getIDataOpreate(dataOpreateType);
            }
        }
        // The view model receives this fragment's disposable container before its initData runs,
        // and onDestroy later clears the container through the view model.
        viewModel.mCompositeDisposable.set(compositeDisposable);
        viewModel.initData(mIDataSource, mIDataOpreate);
    }

    @Override
    public void initImmersionBar() {
        try {
            // Clearing focus fires the focus listener, which itself calls initTree, so the
            // non-keyboard bar setup is applied. Any exception is only logged.
            if (binding.etKey.hasFocus()) {
                binding.etKey.clearFocus();
            }
            ImmersionUtils.ins().initTree(this);
        } catch (Exception e) {
            KLog.e(e);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        if(binding !=null) {
            // Skipped inside a BaseActivitySwipe such as SearchMessageActivity. Otherwise a spacer
            // as tall as the status bar is shown in the configured color, and Color.parseColor
            // throws if statusBarColor cannot be parsed.
            if (binding.marginTopView != null && !(getActivity() instanceof BaseActivitySwipe) && UIMClient.uimClientParams.statusBarAppearance) {
                //在根布局顶部留出一块状态栏高度的区域，颜色取配置的状态栏颜色
                int statusBarHeight = ImmersionBar.getStatusBarHeight(getActivity());
                binding.marginTopView.setVisibility(View.VISIBLE);
                binding.marginTopView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
                binding.marginTopView.setBackgroundColor(Color.parseColor(UIMClient.uimClientParams.statusBarColor));
            }
            if (binding.etKey != null) {
                binding.etKey.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        setFocus(hasFocus);
                    }
                });
                binding.etKey.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // onKey runs before the field changes its text, so an empty field here
                        // means delete was pressed with nothing left to erase. Returning false
                        // lets every key continue to the EditText's normal handling.
                        if (keyCode != KeyEvent.KEYCODE_DEL) {
                            //即不是删除键
                        } else {
                            //即是删除键
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                //只在按下时处理，避免keyup再次执行
                                if (TextUtils.isEmpty(binding.etKey.getText())) {
                                    viewModel.clearEntry();//输入框已空，清除已选条目
                                }
                            }
                        }
                        return false;
                    }
                });
            }
            // False only for fragments built after the two-string factory ran and before some
            // instance's onDestroy reset the flag.
            if (isShowSoft) {
                SearchMessageFragment.showSoftInputFromWindow(binding.etKey);
            }
        }
    }

    /**
     * Focus is taken at once, but the keyboard is requested 300 ms later on the Timer's own
     * thread. The timer cancels itself so that it runs only once. Flag 1 is
     * InputMethodManager.SHOW_IMPLICIT.
     */
    public static void showSoftInputFromWindow(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                try {
                    InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(editText, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 300);
    }


    /**
     * Gaining focus switches to the keyboard-enabled bar setup, and losing it switches back to the
     * plain one.
     */
    private void setFocus(boolean hasFocus) {
        if (hasFocus) {
            ImmersionUtils.ins().initTreekeyboardEnable(this);
        } else {
            ImmersionUtils.ins().initTree(this);
        }
    }


    @Override
    public void onDestroy() {
        if (viewModel != null && viewModel.mCompositeDisposable != null)
            viewModel.mCompositeDisposable.get().clear();
        // Restores the default so that the next top-level search fragment opens the keyboard
        // again.
        isShowSoft = true;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() instanceof BaseActivitySwipe) {
            return;
        }
    }

    public void finish() {
        getActivity().finish();
    }

    @Override
    public void onClick(boolean isSessionSelected, Session session, String key, String msgId, long timestamp) {
        // false means a session row was chosen to drill into. The key, and for SearchDataSource
        // the session id, are set on this fragment's data source, and then a nested fragment is
        // started with the same type names. Because that factory clears isShowSoft, the keyboard
        // stays closed there. true opens the session, passing msgId, key and timestamp when msgId
        // is non-empty, and otherwise empty strings and 0.
        if (!isSessionSelected) {
            //进入到子fragment
            if (mIDataSource != null) {
                mIDataSource.setSearchKey(key);
                // Only SearchDataSource carries a session id. session must be non-null on this
                // path, or getSessionId throws.
                if (mIDataSource instanceof SearchDataSource) {
                    ((SearchDataSource) mIDataSource).setSessionId(session.getSessionId());
                }
            }
            start(SearchMessageFragment.newInstance(dataSourceType, dataOpreateType));
        } else {
            //跳到会话页面
            if (!TextUtils.isEmpty(msgId)) {
                ContactHandler.getInstance().goSession(session, msgId, key, timestamp);
            } else {
                ContactHandler.getInstance().goSession(session, "", "", 0);
            }
        }

    }

    @Override
    public void goToFragment(BaseFragmentSwipe fragment) {
        start(fragment);
    }

    @Override
    public int getModuleType() {
        // This screen always reports SearchModel.ALL as its module type.
        return SearchModel.ALL;
    }
}

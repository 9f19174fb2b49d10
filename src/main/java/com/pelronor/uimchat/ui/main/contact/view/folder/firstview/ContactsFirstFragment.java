/*
 * Shows one level of a contact tree as a swipe-back page, and opens deeper levels by starting new
 * instances of itself. newInstance packs a PageParams (level, title, back button, node id) and two
 * type strings into the arguments. initData reads them back, falls back to a root page and the
 * department defaults when they are absent, and hands all three to the view model. Child pages
 * reuse the type strings their parent read, so a whole drill-down shares one data source and
 * operation type. Person taps go to the client's listener when one is set, and otherwise to
 * ContactInfoActivity.
 */
package com.pelronor.uimchat.ui.main.contact.view.folder.firstview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.databinding.FragmentContactsBinding;
import com.pelronor.uimchat.ui.component.group.CreateGroupActivity;
import com.pelronor.uimchat.ui.main.contact.data.IDataSource;
import com.pelronor.uimchat.ui.main.contact.ivew.IContactsView;
import com.pelronor.uimchat.ui.main.contact.opreate.IDataOpreate;
import com.pelronor.uimchat.ui.main.contact.view.folder.vo.PageParams;
import com.pelronor.uimchat.ui.main.contact.view.sortlist.TreeItem;
import com.pelronor.uimchat.ui.session.contact.ContactInfoActivity;
import com.pelronor.uimcore.base.BaseFragmentSwipe;

import java.util.List;

public class ContactsFirstFragment  extends BaseFragmentSwipe<FragmentContactsBinding, ContactViewModel>
        implements IContactsView {
    /**
     * Argument key for the PageParams; newInstance writes it and initData reads it under the same
     * name.
     */
    public static final String pageParamsWhat = "pageParamsWhat";

    /**
     * Filled by initData, then passed unchanged by goChildNodePage to each child page.
     */
    String dataSourceType;
    String dataOpreateType;

    private int mNumber = 0;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_contacts;
    }

    /**
     * Builds the page for one tree node; the two type strings are stored under their own keys
     * beside the PageParams.
     */
    public static ContactsFirstFragment newInstance(int level,
                                                    String title,
                                                    boolean showBack,
                                                    String currentNodeId,
                                                    String dataSourceType,
                                                    String dataOpreateType) {
        PageParams mPageParams = new PageParams();
        mPageParams.setLevel(level);
        mPageParams.setTitle(title);
        mPageParams.setShowBack(showBack);
        mPageParams.setCurrentNodeId(currentNodeId);
        Bundle args = new Bundle();
        ContactsFirstFragment fragment = new ContactsFirstFragment();
        args.putSerializable(pageParamsWhat, mPageParams);
        args.putString("data_source_what", dataSourceType);
        args.putString("data_opreate_what", dataOpreateType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initView() {
        super.initView();
    }


    @Override
    public void initData() {
        PageParams params = null;
        if (getArguments() != null && getArguments().containsKey(pageParamsWhat)) {
            if (getArguments().get(pageParamsWhat) instanceof PageParams) {
                params = (PageParams) getArguments().get(pageParamsWhat);
            }
        }else{
            // Reached when there are no arguments or they lack the PageParams key; the page is
            // then set up as the root level with no back button.
            params = new PageParams();
            //初始化数据

            params.setLevel(0);
            params.setTitle("通讯录");
            params.setShowBack(false);
        }

        if (getArguments() != null) {
            // Bundle.getString with a default also returns the default when the stored value is
            // null, so a null type passed to newInstance ends up as the department default here.
            dataSourceType = getArguments().getString("data_source_what","dataSourceDepartment");
            dataOpreateType = getArguments().getString("data_opreate_what","dataOpreateDepartment");
        } else {
            dataSourceType = "dataSourceDepartment";
            dataOpreateType = "dataOpreateDepartment";
        }

        // titles longer than 8 characters are shortened to 7 characters plus "..."
        if (params.getTitle().length() > 8) {
            params.setTitle(params.getTitle().substring(0, 7) + "...");
        }

        viewModel.initData(params,dataSourceType,dataOpreateType);
        // Swipe-back follows the back-button flag, so the root page, which is built with showBack
        // false, cannot be swiped away.
        setSwipeBackEnable(params.isShowBack());
    }


    @Override
    public void goDetail(String uid, String name) {
        // A listener registered on UIMClient takes over the person tap and receives only the uid
        // and an empty string; the name argument is used on neither path.
        if (UIMClient.mPersonInfoListener != null) {
            UIMClient.mPersonInfoListener.onClickPersonInfo(uid, "");
        } else {
            ContactInfoActivity.showContactInfo(getContext(), uid);
        }
    }

    @Override
    public void onbackClick() {
        onBackPressedSupport();
    }

    @Override
    public void onIndexBarChanged(List<TreeItem> mProcessedItems, IDataSource dataSource, IDataOpreate mIDataOpreate) {

    }

    @Override
    public boolean onBackPressedSupport() {
        int n = getFragmentManager().getFragments().size();
        // With fewer than two fragments there is nothing to pop, so the base class handles back.
        // With two or more, inside CreateGroupActivity with exactly two, the activity is closed
        // first; the back stack is then popped immediately and that result is returned.
        if (n < 2) {
            return super.onBackPressedSupport();
        } else {
            if (getActivity() instanceof CreateGroupActivity) {
                if (getFragmentManager().getFragments().size() == 2) {
                    getActivity().finish();
                }
            }
        }

        return getFragmentManager().popBackStackImmediate();
    }

    @Override
    public int initVariableId() {
        return BR.ContactViewModel;
    }

    @Override
    public void finish() {

    }

    @Override
    public void goChildNodePage(int level, String title, boolean showBack, String currentNodeId) {
        // The child page gets this page's type strings, so every deeper level reads from the same
        // source as the root.
        start(ContactsFirstFragment.newInstance(level, title, showBack, currentNodeId, dataSourceType, dataOpreateType));
    }

    @Override
    public void scrollBottom(int allItemCount) {
    }

}

/*
 * Screen that lists the messages one group member sent. It passes the "uid" argument and the
 * shared search data source to MemberMessageViewModel, which loads the results. It is also the
 * view those results call back into. Tapping a result opens that session at the matched message
 * through ContactHandler, and finishing pops this fragment off the back stack.
 */
package com.pelronor.uimchat.ui.main.search.member;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.databinding.FragmentMemberMessageBinding;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimchat.ui.main.contact.data.IDataSource;
import com.pelronor.uimchat.ui.main.search.ISearchMsgView;
import com.pelronor.uimchat.ui.main.search.SearchModel;
import com.pelronor.uimcore.base.BaseFragmentSwipe;

public class MemberMessageFragment extends BaseFragmentSwipe<FragmentMemberMessageBinding, MemberMessageViewModel> implements ISearchMsgView {

    IDataSource dataSource;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_member_message;
    }

    @Override
    public int initVariableId() {
        return BR.vm;
    }

    @Override
    public void initData() {
        super.initData();
        // getArguments() must be non-null here: the caller has to pass a Bundle that carries
        // "uid", or this line throws.
        String uid = getArguments().getString("uid");
        // The data source is looked up by this key. The view model only searches when it is a
        // SearchDataSource, so any other result leaves the list empty.
        dataSource = ContactHandler.getInstance().getIDataSource("dataSourceSearchFromSession");
        viewModel.initData(uid,dataSource);
    }

    @Override
    public void onClick(boolean isGroup,Session session, String title,String search,long time) {
        ContactHandler.getInstance().goSession(session,search,title,time);
    }

    @Override
    public void finish() {

        getFragmentManager().popBackStackImmediate();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public int getModuleType() {
        return SearchModel.GROUP_MEMBER;
    }

    @Override
    public void goToFragment(BaseFragmentSwipe fragment) {

    }
}

/*
 * Activity that shows the members of one group. Callers start it through goMembmerList, which puts
 * the group id into the launch extras. initData reads that id back and hands it to
 * MemberListViewModel, which fills the bound list. initView installs a refresh header with
 * load-more enabled, and dataLoadFinish stops the load-more indicator whenever the view model
 * reports that a batch is done or that no members remain.
 */
package com.pelronor.uimchat.ui.session.member;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.IUIMActivity;
import com.pelronor.uimchat.databinding.ActivityMemberListBinding;
import com.pelronor.uimchat.utils.ActivityUtils;
import com.pelronor.uimchat.utils.ImmersionUtils;
import com.pelronor.uimcore.base.BaseActivitySwipe;

public class MemberListActivity extends BaseActivitySwipe<ActivityMemberListBinding,MemberListViewModel> implements IMemberListView,IUIMActivity {


    /**
     * The extras key "groupId" must match the key that initData reads; if they differ, the screen
     * opens with an empty list.
     */
    public static void goMembmerList(Context context,String groupId){
        Bundle args = new Bundle();
        args.putString("groupId",groupId);
        ActivityUtils.startActivity(context,args,MemberListActivity.class);
    }

    @Override
    public void initView()
    {
        ImmersionUtils.ins().init(this);
        initRefreshLayout(true);
    }

    @Override
    public void initListener()
    {

    }

    @Override
    public int initContentView(Bundle savedInstanceState)
    {
        return R.layout.activity_member_list;
    }

    @Override
    public int initVariableId()
    {
        return BR.vm;
    }


    @Override
    public void initData()
    {
        String groupId = getIntent().getStringExtra("groupId");
        // When the extra is missing or empty, no load starts, mGroup stays null, and every later
        // load-more call ends at once.
        if(TextUtils.isEmpty(groupId)){
            return;
        }
        viewModel.initData(groupId);
    }


    private void initRefreshLayout(boolean isLoadingMoreEnabled) {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, isLoadingMoreEnabled);
        // All three prompt texts are set to empty strings, so the refresh header shows its
        // indicator without any wording.
        refreshViewHolder.setRefreshingText("");
        refreshViewHolder.setPullDownRefreshText("");
        refreshViewHolder.setReleaseRefreshText("");
        binding.refreshLayoutList.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void dataLoadFinish()
    {
        // The view model calls this when a load-more batch has fully answered or when nothing is
        // left to load; it ends the loading-more state of the refresh layout.
        binding.refreshLayoutList.endLoadingMore();
    }
}

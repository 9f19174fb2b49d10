/*
 * Shows the group panel as a fragment with two tabs, fixed groups and custom groups, bound to
 * GroupPanelViewModel. initData builds the tabs before asking the view model to load data. Each
 * tab selection passes the tab's tag to onGroupTypeChanged, which swaps the shown list. The
 * fragment also serves as IGroupPanelView, closing the host activity on back, and reapplies
 * immersion styling whenever it becomes visible or resumes.
 */
package com.pelronor.uimchat.ui.main.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.databinding.FragmentGroupPanelBinding;
import com.pelronor.uimchat.utils.ImmersionUtils;
import com.pelronor.uimcore.base.BaseFragmentSwipe;

public class GroupPanelFragment extends BaseFragmentSwipe<FragmentGroupPanelBinding, GroupPanelViewModel> implements IGroupPanelView {

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_group_panel;
    }

    @Override
    public int initVariableId() {
        return BR.vm;
    }

    @Override
    public void initData() {
        super.initData();
        initTab();
        viewModel.initData();
    }

    public static GroupPanelFragment newInstance() {
        Bundle args = new Bundle();
        GroupPanelFragment fragment = new GroupPanelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onbackClick() {

        // Finishes the whole host activity rather than popping this fragment, since the activity
        // loads it as its root fragment.
        getActivity().finish();
    }

    @Override
    public void onSupportVisible() {

        super.onSupportVisible();
        ImmersionUtils.ins().initGroup(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionUtils.ins().initGroup(this);
    }


    public void initTab() {
        // the tab tag carries the group type passed to the view model
        binding.tlGroupTab.addTab(binding.tlGroupTab.newTab().setText("固定群组").setTag(GroupPanelViewModel.FIXEDGROUP));
        binding.tlGroupTab.addTab(binding.tlGroupTab.newTab().setText("自定义群组").setTag(GroupPanelViewModel.CUSTOMGROUP));

        // Attached after both tabs are added, so the automatic selection of the first tab never
        // reaches the view model; the initial fixed view comes from initData setting groupType to
        // FIXEDGROUP.
        binding.tlGroupTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int groupType = (int) tab.getTag();
                viewModel.onGroupTypeChanged(groupType);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Casts the tab layout's first child, the strip that holds the tab views, so a vertical
        // divider is drawn between the tabs.
        LinearLayout linearLayout = (LinearLayout) binding.tlGroupTab.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.layout_divider_vertical));

    }

}

/*
 * Hosts the group panel screen: initView applies immersion styling to the window through
 * ImmersionUtils, then loads GroupPanelFragment into fragment_container as the root fragment. Data
 * loading and listeners live in the fragment and its view model, so initData and initListener stay
 * empty.
 */
package com.pelronor.uimchat.ui.main.group;

import android.os.Bundle;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.IUIMActivity;
import com.pelronor.uimchat.databinding.ActivityGroupBinding;
import com.pelronor.uimchat.utils.ImmersionUtils;
import com.pelronor.uimcore.base.BaseActivitySwipe;
import com.pelronor.uimcore.base.BaseViewModel;

public class GroupPanelActivity extends BaseActivitySwipe<ActivityGroupBinding, BaseViewModel> implements IUIMActivity {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_group_panel;
    }


    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initView() {
        ImmersionUtils.ins().init(this);
        loadRootFragment(R.id.fragment_container, GroupPanelFragment.newInstance());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }


}

/*
 * Hosts the message search screen by loading a SearchMessageFragment into R.id.fragment_container
 * from initView. It passes the launching intent's extras to the fragment as its arguments when
 * there are any. The immersive status bar is set up in initView and again in onResume, so it is
 * reapplied each time the activity returns to the foreground.
 */
package com.pelronor.uimchat.ui.main.search;

import android.os.Bundle;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.IUIMActivity;
import com.pelronor.uimchat.databinding.ActivitySearchMessageBinding;
import com.pelronor.uimchat.utils.ImmersionUtils;
import com.pelronor.uimcore.base.BaseActivitySwipe;
import com.pelronor.uimcore.base.BaseViewModel;

public class SearchMessageActivity extends BaseActivitySwipe<ActivitySearchMessageBinding, BaseViewModel> implements IUIMActivity {

    @Override
    public void initView() {
        ImmersionUtils.ins().init(this);//沉浸式状态栏初始化
        // Extras may be null even with an intent. The fragment is then created without arguments,
        // so its initData uses the default data source and operation.
        if (getIntent() != null && getIntent().getExtras() != null) {
            loadRootFragment(R.id.fragment_container, SearchMessageFragment.newInstance(getIntent().getExtras()));
        } else {
            loadRootFragment(R.id.fragment_container, SearchMessageFragment.newInstance());
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        // The layout must provide R.id.fragment_container, because initView loads the fragment
        // into it.
        return R.layout.activity_search_message;
    }

    @Override
    public int initVariableId() {
        return 0;
    }


    @Override
    protected void onResume() {
        super.onResume();
        ImmersionUtils.ins().init(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

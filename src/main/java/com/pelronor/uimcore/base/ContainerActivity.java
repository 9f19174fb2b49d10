package com.pelronor.uimcore.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * des: 盛装Fragment的一个容器(代理)Activity
 * <p>
 * Started with the extra "fragment" (the fragment's class name) and, optionally, "bundle" (its
 * arguments). The fragment fills the whole window.
 */
public class ContainerActivity extends BaseActivity<ViewDataBinding, BaseViewModel> {
    public static final String FRAGMENT = "fragment";
    public static final String BUNDLE = "bundle";

    @Override
    protected void initViewDataBinding(Bundle savedInstanceState) {
        // The fragment goes straight into the window's content frame. A recreated activity gets its fragment back from the FragmentManager.
        if (savedInstanceState == null) {
            String fragmentName = getIntent().getStringExtra(FRAGMENT);
            if (fragmentName == null) {
                throw new IllegalArgumentException("can not find page fragmentName");
            }
            Fragment fragment = Fragment.instantiate(this, fragmentName, getIntent().getBundleExtra(BUNDLE));
            loadRootFragment(android.R.id.content, (ISupportFragment) fragment);
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public int initVariableId() {
        return 0;
    }
}

package com.pelronor.uimcore.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.pelronor.uimcore.widget.SwipeIntercept;

/**
 * des: 可侧滑返回的Activity基类. Dragging the page from the left edge finishes the activity. While
 * more than one fragment is on the activity's back stack the gesture is left to the fragments.
 */
public abstract class BaseActivitySwipe<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity<V, VM> {
    private SwipeIntercept mSwipeIntercept;

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mSwipeIntercept = new SwipeIntercept(this);
        mSwipeIntercept.attachToActivity(this);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                mSwipeIntercept.setEnableGesture(fragmentManager.getBackStackEntryCount() <= 1);
            }
        });
    }
}

/*
 * Base presenter whose init stores the view, then runs the initData and initLisenter hooks in that
 * order; the hooks and lifecycle callbacks do nothing unless a subclass overrides them.
 */
package com.pelronor.avchat.ui.mvp.p;

import android.content.Intent;

import com.pelronor.avchat.ui.mvp.p.inter.IAVBasePresenter;
import com.pelronor.avchat.ui.mvp.v.IAVBaseView;

public abstract class AVBasePresenter<T extends IAVBaseView> implements IAVBasePresenter<T>{

    T iView;

    protected void initLisenter() {

    }

    protected void initData() {

    }

    @Override
    public void init(T iView, Intent intent) {
        this.iView = iView;
        initData();
        initLisenter();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onBackPressed() {

    }
}

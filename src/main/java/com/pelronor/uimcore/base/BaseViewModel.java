/*
 * Application-aware view model base that keeps its host view and an RxLifecycle provider, both
 * injected by the host after creation. The lifecycle hooks are empty except destroy, which drops
 * the view reference, and the helpers use that view to reach the host activity or view models in
 * the same scope.
 */
package com.pelronor.uimcore.base;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * des:ViewModel基类
 */

public class BaseViewModel<IView> extends AndroidViewModel implements IBaseViewModel {
    /**
     * BaseFragmentSwipe and ViewModelFactory set this to the fragment or activity itself; it is
     * null after ON_DESTROY.
     */
    public IView iView;
    private com.trello.rxlifecycle2.LifecycleProvider lifecycle;


    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public BaseViewModel(@NonNull Application application, IView iView) {
        super(application);
        this.iView = iView;
    }

    public void injectLifecycleProvider(com.trello.rxlifecycle2.LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    public com.trello.rxlifecycle2.LifecycleProvider getLifecycleProvider() {
        return lifecycle;
    }

    @Override
    public void onBindLifecycleCreate() {

    }

    @Override
    public void onBindLifecycleStart() {

    }

    @Override
    public void onBindLifecycleResume() {

    }

    @Override
    public void onBindLifecycleAny(LifecycleOwner owner, Lifecycle.Event event) {

    }

    @Override
    public void onBindLifecyclePause() {

    }

    @Override
    public void onBindLifecycleStop() {

    }

    @Override
    public void onBindLifecycleDestroy() {
        // Clearing the view keeps a view model that outlives its host from holding it; getContext
        // and getViewModel return null afterwards.
        iView = null;
    }

    public IView getiView() {
        return iView;
    }

    public void setiView(IView iView) {
        this.iView = iView;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onCreate() {
    }

    /**
     * 获取同activity或fragment 的viewmodel
     *
     * @param tClass
     * @param <T>
     * @return
     */
    @Nullable
    protected <T extends ViewModel> T getViewModel(Class<T> tClass) {
        // Uses the host's own scope, so the result is the same instance the host gets for tClass;
        // null when the view is unset or neither a Fragment nor a FragmentActivity.
        if (iView instanceof Fragment) {
            return ViewModelProviders.of((Fragment) iView).get(tClass);
        } else if (iView instanceof FragmentActivity) {
            return ViewModelProviders.of((FragmentActivity) iView).get(tClass);
        }
        return null;
    }


    public <T extends Activity> Activity getContext() {
        if (iView instanceof Fragment) {
            // Null when the fragment is not attached to an activity.
            return ((Fragment) iView).getActivity();
        } else if (iView instanceof FragmentActivity) {
            return (FragmentActivity) iView;
        }
        return null;
    }
}

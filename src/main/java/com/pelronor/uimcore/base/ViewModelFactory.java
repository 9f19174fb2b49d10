/*
 * Shared factory that builds view models either through the view model store of a fragment or
 * activity, or directly with the Application stored by init. The host-aware create methods also
 * set the view model's iView so it can reach its host.
 */
package com.pelronor.uimcore.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * des:ViewModelFactory
 */

public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    @SuppressLint("StaticFieldLeak")
    private static volatile ViewModelFactory INSTANCE;

    /**
     * Static, so init on the instance sets it for every create call; create(Class) needs it set
     * first.
     */
    static Application mApplication;

    public static ViewModelFactory getInstance() {
        if (INSTANCE == null) {
            synchronized (ViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ViewModelFactory();
                }
            }
        }
        return INSTANCE;
    }

    public void init(Application application) {
        mApplication = application;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {

        // AndroidViewModel subclasses get the stored Application in their constructor; the result
        // is a new object kept in no store.
        return ViewModelProvider.AndroidViewModelFactory.getInstance(mApplication).create(modelClass);
    }

    public <T extends BaseViewModel> T create(Class<T> modelClass, Object iView) {
        if (iView instanceof Fragment) {
            return create((Fragment) iView, modelClass, iView);
        } else if (iView instanceof FragmentActivity) {
            return create((FragmentActivity) iView, modelClass, iView);
        }
        // Any other iView ends here, so the view model is built unscoped and its iView is left
        // unset.
        return create(modelClass);
    }

    public <T extends BaseViewModel> T create(FragmentActivity fragmentActivity, Class<T> cls, Object iView) {
        T viewModel = ViewModelProviders.of(fragmentActivity).get(cls);
        viewModel.setiView(iView);
        return viewModel;
    }

    public <T extends BaseViewModel> T create(Fragment fragment, Class<T> cls, Object iView) {
        T viewModel = ViewModelProviders.of(fragment).get(cls);
        viewModel.setiView(iView);
        return viewModel;
    }

    public <T extends ViewModel> T create(FragmentActivity fragmentActivity, Class<T> cls) {
        return ViewModelProviders.of(fragmentActivity).get(cls);
    }

    public <T extends ViewModel> T create(Fragment fragment, Class<T> cls) {
        return ViewModelProviders.of(fragment).get(cls);
    }

}

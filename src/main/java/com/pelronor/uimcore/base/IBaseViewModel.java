/*
 * View model contract in which each annotated method runs on the matching lifecycle event once the
 * object is added as an observer; onCreate and onDestroy carry no annotation, so they run only
 * when a host calls them directly, as BaseFragmentSwipe does.
 */
package com.pelronor.uimcore.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

/**
 * des:ViewModel接口
 */

public interface IBaseViewModel extends LifecycleObserver {
    void onDestroy();

    void onCreate();

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onBindLifecycleCreate();

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onBindLifecycleStop();

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onBindLifecycleResume();

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onBindLifecycleDestroy();

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onBindLifecycleStart();

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    void onBindLifecycleAny(LifecycleOwner owner, Lifecycle.Event event);

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onBindLifecyclePause();
}

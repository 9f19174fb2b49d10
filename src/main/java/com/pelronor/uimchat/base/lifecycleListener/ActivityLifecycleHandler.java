package com.pelronor.uimchat.base.lifecycleListener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * 监听应用前后台切换
 *
 * Keeps the activities that are started and not yet stopped. The first one to start calls
 * applicationInForeground, the last one to stop calls applicationInBackground. Activities started
 * before this handler was registered are not counted, so their stop does not send the app to the
 * background.
 */
public abstract class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private final Set<Activity> startedActivities = Collections.newSetFromMap(new IdentityHashMap<Activity, Boolean>());

    public abstract void applicationInForeground(Activity activity);

    public abstract void applicationInBackground(Activity activity);

    public boolean isApplicationInBackground() {
        return startedActivities.isEmpty();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean wasBackground = startedActivities.isEmpty();
        startedActivities.add(activity);
        if (wasBackground) {
            applicationInForeground(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities.remove(activity) && startedActivities.isEmpty()) {
            applicationInBackground(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

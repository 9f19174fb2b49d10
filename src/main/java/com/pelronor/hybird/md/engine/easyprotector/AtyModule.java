/*
 * Process-wide singleton that remembers the last Activity passed to onPause and the time it
 * paused, and forgets both on onResume. The Activity is held only weakly, so it can still be
 * garbage-collected while paused.
 */
package com.pelronor.hybird.md.engine.easyprotector;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 记录应用界面的前后台切换：onPause 记下离开的界面与时间，onResume 时清除。
 */
public class AtyModule {
    private static AtyModule instance;

    private WeakReference<Activity> pausedActivity;
    private long pausedTime;

    public static synchronized AtyModule getinstance() {
        if (instance == null) {
            instance = new AtyModule();
        }
        return instance;
    }

    public void onPause(Activity activity) {
        pausedActivity = new WeakReference<>(activity);
        pausedTime = System.currentTimeMillis();
    }

    public void onResume() {
        pausedActivity = null;
        pausedTime = 0;
    }
}

/*
 * Callbacks for two Activity lifecycle events, destroyed and stopped, each receiving the affected
 * Activity.
 */
package com.pelronor.hybird.md.engine.context;

import android.app.Activity;

/**
 * ActivityLifecycleHandler 转发给外部的 Activity 生命周期事件。
 */
public interface ActivityLifecycleListener {

    void onActivityDestroyed(Activity activity);

    void onActivityStopped(Activity activity);
}

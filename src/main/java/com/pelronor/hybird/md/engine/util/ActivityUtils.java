/*
 * Finds the class of the app's launch activity from the package manager's launch intent and caches
 * it in a static field after the first call.
 */
package com.pelronor.hybird.md.engine.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.pelronor.hybird.md.engine.context.MDApplication;
import com.pelronor.hybird.md.engine.ui.SplashActivity;

/**
 * 应用的启动 Activity（清单中 MAIN/LAUNCHER 指向的类）。
 */
public class ActivityUtils {
    private static Class<?> launcherClass;

    public static Class<?> getLancherActivityClass() {
        if (launcherClass != null) {
            return launcherClass;
        }
        // Fallback used when there is no launch intent or component, or when the class cannot be
        // loaded.
        Class<?> clazz = SplashActivity.class;
        try {
            Context context = MDApplication.getContext();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            ComponentName component = intent == null ? null : intent.getComponent();
            if (component != null) {
                clazz = Class.forName(component.getClassName());
            }
        } catch (Exception e) {
            MDModlueUtil.log("getLancherActivityClass: " + e.getMessage());
        }
        // The result is cached even when it is the fallback, so a lookup that failed once is never
        // tried again in this process.
        launcherClass = clazz;
        return clazz;
    }
}

/*
 * Gives three independent checks. Two compare the package of the first process the ActivityManager
 * reports as foreground with this app's package or with the HOME apps. The third looks for any
 * display other than the default one.
 */
package com.pelronor.hybird.md.engine.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.display.DisplayManager;
import android.view.Display;

import java.util.ArrayList;
import java.util.List;

/**
 * 防界面劫持检测：应用切到后台时判断前台是否仍是本应用、是否回到桌面、是否在投屏/镜像显示。
 */
public class AntiHijackingUtil {

    /**
     * 本应用进程是否处于前台。
     */
    public static boolean checkActivity(Context context) {
        // A null foreground package, for example when the process list is unavailable, compares
        // unequal, so the result is false.
        return context.getPackageName().equals(getForegroundPackage(context));
    }

    /**
     * 前台是否为桌面（HOME 应用）。
     */
    public static boolean isHome(Context context) {
        String top = getForegroundPackage(context);
        // True only if the foreground package is one of the packages that can handle the HOME
        // intent. Several launchers can be installed, so they are all collected.
        return top != null && getHomes(context).contains(top);
    }

    /**
     * 是否存在投屏或镜像等额外显示设备。
     */
    public static boolean isReflectScreen(Context context) {
        DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        if (dm == null) {
            return false;
        }
        for (Display display : dm.getDisplays()) {
            // Any display whose id is not the default display counts, so one extra display is
            // enough.
            if (display.getDisplayId() != Display.DEFAULT_DISPLAY) {
                return true;
            }
        }
        return false;
    }

    private static String getForegroundPackage(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Uses the first process with foreground importance and a non-empty package list. Its
            // first package is taken as the foreground app.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.pkgList != null && process.pkgList.length > 0) {
                return process.pkgList[0];
            }
        }
        return null;
    }

    private static List<String> getHomes(Context context) {
        List<String> names = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Only activities matching with the default category are returned. Each one adds its
        // package, which can produce duplicates, but contains() does not care.
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : infos) {
            names.add(info.activityInfo.packageName);
        }
        return names;
    }
}

/*
 * Looks up resource ids by name and type in the app's own package through the application context,
 * and also converts dp to pixels and reads the version name.
 */
package com.pelronor.hybird.md.engine.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.pelronor.hybird.md.engine.context.MDApplication;

/**
 * 按名称查找应用资源 id（找不到为 0），dp 换算与应用版本名。
 */
public class MDResourcesUtil {

    private static int getResID(String name, String type) {
        Context context = MDApplication.getContext();
        // getIdentifier returns 0 for an unknown name, so callers must check for 0 before they use
        // the id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResLayoutID(String name) {
        return getResID(name, "layout");
    }

    public static int getResIdID(String name) {
        return getResID(name, "id");
    }

    public static int getResDrawableID(String name) {
        return getResID(name, "drawable");
    }

    public static int getResAnimID(String name) {
        return getResID(name, "anim");
    }

    public static int getResStringID(String name) {
        return getResID(name, "string");
    }

    public static int getResStyleID(String name) {
        return getResID(name, "style");
    }

    public static int dipToPixels(int dip) {
        float density = MDApplication.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest for positive values: 10 dp at density 1.5
        // gives 15.0 + 0.5, so 15, and 3 dp gives 4.5 + 0.5, so 5.
        return (int) (dip * density + 0.5f);
    }

    /**
     * 应用版本名（versionName），读取失败时为空串。
     */
    public static String getPackageVersion() {
        Context context = MDApplication.getContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}

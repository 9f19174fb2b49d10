/*
 * Decides whether the widget package needs refreshing and deletes directory trees.
 * isNeedUpdateWidget checks for config.json in the release widget directory, and only when it
 * exists compares the encrypted widget version stored by MDSPCache with the app's version name; an
 * empty or different stored version means an update is needed.
 */
package com.pelronor.hybird.md.engine.util;

import android.content.Context;
import android.text.TextUtils;

import com.pelronor.hybird.md.engine.util.cache.MDSPCache;

import java.io.File;

public class MDUpdateUtil {

    /**
     * 判断widget是否需要更新
     */
    public static boolean isNeedUpdateWidget(Context context) {
        if (isExitWidget(context)) {
            return MDUpdateUtil.needUpdateAppWidget(context);
        }
        // No config.json in the release directory means no usable widget, so an update is always
        // requested.
        return true;
    }

    /**
     * 判断发布目录中的widget是否存在
     */
    private static boolean isExitWidget(Context context) {
        File presWidgetFile = MDFileUtil.getRealseWidgetPath(context);
        File configFile = new File(presWidgetFile, "config.json");
        if (!configFile.exists())
            return false;
        else
            return true;
    }

    /**
     * 比较已保存的widget版本与应用版本
     */
    private static boolean needUpdateAppWidget(Context context) {
        String widgetVersion = MDSPCache.getInstance(context).getWidgetVersion(context);
        if (TextUtils.isEmpty(widgetVersion)) {
            return true;
        }
        String versionName = MDNativeUtils.getAppVersionName(context);
        if (!widgetVersion.equals(versionName)) {
            return true;
        }
        return false;
    }

    /**
     * 递归方式删除文件
     */
    public static boolean deleteFile(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteFile(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            // Children are deleted first because a directory must be empty to delete; the first
            // failed child stops the walk and returns false, leaving earlier deletions in place.
            return dir.delete();
        } else {
            return dir.delete();
        }
    }
}

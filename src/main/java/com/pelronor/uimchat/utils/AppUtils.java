/*
 * Answers three questions through Android system services: whether this app's process is in the
 * foreground, whether a package is installed, and the phone's ringer mode. The first two read
 * UIMApp's context and answer false when it is null.
 */
package com.pelronor.uimchat.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import com.pelronor.uimchat.base.UIMApp;

import java.util.List;

public class AppUtils {

    /** True when this app's process is in the foreground. */
    public static boolean isAppForeground() {
        Context context = UIMApp.getContext();
        if (context == null) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager or process list counts as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && context.getPackageName().equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isInstallApp(String packageName) {
        Context context = UIMApp.getContext();
        if (context == null || packageName == null) return false;
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed,
            // which becomes false.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The ringer mode: AudioManager.RINGER_MODE_NORMAL (2), RINGER_MODE_VIBRATE (1) or
     * RINGER_MODE_SILENT (0).
     */
    public static int getAudioManager(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Without an AudioManager the normal ringer mode is assumed.
        return audioManager == null ? AudioManager.RINGER_MODE_NORMAL : audioManager.getRingerMode();
    }
}

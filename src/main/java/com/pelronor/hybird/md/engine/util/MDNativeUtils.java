/*
 * Collects device, network and app facts for the web layer: OS, model, carrier, connection type,
 * screen metrics, system bar heights, app name, icon, version and a device identifier. The display
 * density converts between screen pixels and CSS pixels. getSystemDimenDp reuses getRelativeWH, so
 * system bar heights come back in the same units that page layout uses.
 */
package com.pelronor.hybird.md.engine.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.pelronor.hybird.md.engine.bridge.MDModule;

import java.util.UUID;

/**
 * 设备与应用信息。页面使用 CSS 像素（即 dp）：parseCssPx 把 CSS 像素换成屏幕像素，getRelativeWH 反之；
 * 状态栏、导航栏高度以 dp 给出，屏幕宽高以像素给出。
 */
public class MDNativeUtils {
    /**
     * SharedPreferences file and key that hold the generated UUID; renaming either one makes
     * devices produce a new identifier.
     */
    private static final String UUID_PREFS = "md_device";
    private static final String UUID_KEY = "uuid";

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getMoblileType() {
        return Build.MODEL;
    }

    /**
     * 运营商名称，无 SIM 卡时取当前注册网络的运营商，都没有时为空串。
     */
    public static String getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        // Checks the SIM operator first, falls back to the registered network's name, and turns a
        // null result into an empty string.
        String name = tm.getSimOperatorName();
        if (MDTextUtil.isEmpty(name)) {
            name = tm.getNetworkOperatorName();
        }
        return name == null ? "" : name;
    }

    /**
     * "wifi"、"2g"、"3g"、"4g"、"none" 或 "unknown"。
     */
    public static String getConnectionType(Context context) {
        // Enum case labels use the bare constant names; NETWORK_UNKNOWN falls to default and gives
        // "unknown".
        switch (NetworkUtils.getNetworkType(context)) {
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_2G:
                return "2g";
            case NETWORK_3G:
                return "3g";
            case NETWORK_4G:
                return "4g";
            case NETWORK_NO:
                return "none";
            default:
                return "unknown";
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度（dp）。
     */
    public static int getStatusBarHeight(Context context) {
        return getSystemDimenDp(context, "status_bar_height");
    }

    /**
     * 虚拟导航栏高度（dp），系统不显示导航栏时为 0。
     */
    public static int getNavBarHeight(Context context) {
        Resources res = context.getResources();
        // When the system exposes config_showNavigationBar and it is false, there is no bar; if
        // the flag does not exist, the height resource is still read.
        int showId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (showId > 0 && !res.getBoolean(showId)) {
            return 0;
        }
        return getSystemDimenDp(context, "navigation_bar_height");
    }

    private static int getSystemDimenDp(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when this system has no such resource, which is reported as
        // height 0.
        if (id <= 0) {
            return 0;
        }
        // Example: a 72 px status bar at density 3.0 becomes 24.
        return getRelativeWH(res.getDimensionPixelSize(id), context);
    }

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * CSS 像素 → 屏幕像素。
     */
    public static int parseCssPx(int value, Context context) {
        // Example: 10 CSS px at density 2.75 is 27.5, which rounds to 28 screen px.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 屏幕像素 → CSS 像素。
     */
    public static int getRelativeWH(int px, Context context) {
        // Float division, then rounding: 100 px at density 3.0 gives 33.33, so 33, and passing
        // that back through parseCssPx gives 99, not 100.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    public static int getAppIconId(Context context) {
        return context.getApplicationInfo().icon;
    }

    public static String getAppVersionName(Context context) {
        try {
            // A failed lookup and a package with no versionName both give an empty string.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 设备唯一标识：type 0 为 ANDROID_ID（取不到时用 type 1），type 1 为首次使用时生成并保存的 UUID。
     */
    public static String getAppUique(Context context, int type) {
        // Only type 0 tries ANDROID_ID; every other type value goes straight to the stored UUID.
        if (type == 0) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!MDTextUtil.isEmpty(androidId)) {
                return androidId;
            }
        }
        SharedPreferences sp = context.getSharedPreferences(UUID_PREFS, Context.MODE_PRIVATE);
        String uuid = sp.getString(UUID_KEY, null);
        // The UUID is generated once and saved with apply, so it stays the same until the app's
        // data is cleared.
        if (MDTextUtil.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(UUID_KEY, uuid).apply();
        }
        return uuid;
    }

    public static String getDeviceId(Context context, MDModule module) {
        // Same result as getAppUique with type 0.
        return getAppUique(context, 0);
    }
}

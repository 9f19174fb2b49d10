/*
 * Static checks of the runtime environment, each returning true when its sign is found. The signs
 * are an su binary on PATH or in fixed directories, an attached or awaited Java debugger, and the
 * debuggable manifest flag. The others are an http proxy in system properties, a loadable Xposed
 * class, and Build fields that match emulator patterns. The checks share no state and can be
 * called in any order.
 */
package com.pelronor.hybird.md.engine.easyprotector;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import java.io.File;

/**
 * 运行环境安全检测：root、Java 调试器、可调试标记、Wi-Fi 代理、Xposed 框架、模拟器。
 * 是否执行由调用方按 BuildConfig 开关决定。
 */
public class EasyProtectorLib {

    /**
     * Fixed directories probed after PATH. Some may also appear on PATH and are then checked
     * twice, which costs only one extra file lookup.
     */
    private static final String[] SU_PATHS = {
            "/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/system/bin/failsafe/",
            "/data/local/xbin/", "/data/local/bin/", "/data/local/", "/su/bin/", "/vendor/bin/"
    };

    /**
     * PATH 中或常见目录下存在 su 可执行文件即视为已 root。
     */
    public static boolean checkIsRoot() {
        String path = System.getenv("PATH");
        if (!TextUtils.isEmpty(path)) {
            // PATH entries are colon-separated. An empty entry is skipped because new File("",
            // "su") would resolve against the filesystem root.
            for (String dir : path.split(":")) {
                if (!dir.isEmpty() && new File(dir, "su").exists()) {
                    return true;
                }
            }
        }
        for (String dir : SU_PATHS) {
            if (new File(dir, "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否有 Java 调试器连接。
     */
    public static boolean checkIsBeingTracedByJava() {
        return Debug.isDebuggerConnected() || Debug.waitingForDebugger();
    }

    /**
     * 应用是否带 debuggable 标记。
     */
    public static boolean checkIsDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 系统是否设置了 HTTP 代理（Wi-Fi 代理）。
     */
    public static boolean isWifiProxy(Context context) {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        int proxyPort;
        try {
            // A missing or non-numeric port becomes -1. A proxy counts only when the host is
            // non-empty and the port is not -1, so host "proxy" with port "abc" returns false.
            proxyPort = Integer.parseInt(port != null ? port : "-1");
        } catch (NumberFormatException e) {
            proxyPort = -1;
        }
        return !TextUtils.isEmpty(host) && proxyPort != -1;
    }

    /**
     * 能否加载 Xposed 框架的类。
     */
    public static boolean checkIsXposedExist() {
        try {
            // The lookup goes through the system class loader. Any Throwable, whether
            // ClassNotFoundException or a linkage error, means not found.
            ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedHelpers");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 按 Build 信息判断是否运行在模拟器中，收集到的设备信息交给 callback。
     */
    public static boolean checkIsRunningInEmulator(Context context, EmulatorCheckCallback callback) {
        // Null Build fields become empty strings, so the startsWith and contains tests below
        // cannot throw.
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String brand = Build.BRAND == null ? "" : Build.BRAND;
        String device = Build.DEVICE == null ? "" : Build.DEVICE;
        String product = Build.PRODUCT == null ? "" : Build.PRODUCT;
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE;
        // Any single match is enough. Brand and device are the only pair that must both start with
        // "generic".
        boolean emulator = fingerprint.startsWith("generic")
                || fingerprint.startsWith("unknown")
                || fingerprint.contains("vbox")
                || model.contains("google_sdk")
                || model.contains("Emulator")
                || model.contains("Android SDK built for")
                || manufacturer.contains("Genymotion")
                || (brand.startsWith("generic") && device.startsWith("generic"))
                || "google_sdk".equals(product)
                || product.startsWith("sdk")
                || product.contains("vbox86p")
                || hardware.contains("goldfish")
                || hardware.contains("ranchu")
                || hardware.contains("vbox86");
        // The callback gets the collected fields whether or not an emulator was detected.
        if (callback != null) {
            callback.findEmulator("fingerprint=" + fingerprint + ", model=" + model + ", manufacturer="
                    + manufacturer + ", brand=" + brand + ", device=" + device + ", product=" + product
                    + ", hardware=" + hardware);
        }
        return emulator;
    }
}

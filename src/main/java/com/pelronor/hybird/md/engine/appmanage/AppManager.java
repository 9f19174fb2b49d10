/*
 * Launches other Android apps for the hybrid engine: it installs an APK from a file path, opens an
 * installed app by package with an optional view URI and parameters, checks whether a package is
 * installed, and restarts this app. Every method is static and starts activities with the Context
 * it is given. openApp stores the caller's callback id and window name in two static fields. They
 * stay until the next openApp call and are read back through the getters, so a later result can be
 * matched to that request.
 */
package com.pelronor.hybird.md.engine.appmanage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.pelronor.hybird.md.engine.util.MDGsonUtil;
import com.pelronor.hybird.md.engine.util.MDTextUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppManager {

    /**
     * Written only by openApp and shared by every caller, so a second openApp call overwrites the
     * first request's values.
     */
    static String openAppCallbackId;
    static String openAppWebViewName;

    public static String getOpenAppWebViewName() {
        return openAppWebViewName;
    }

    /**
     * Opens the system installer for the file at apkPath; when the file does not exist nothing
     * happens and no error is reported.
     */
    public static void installApp(String apkPath, Context context) {
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        //授予对URI的读权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // NEW_TASK lets startActivity work when the given context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File apkFile = new File(apkPath);
        if (apkFile.exists()) {
            // The content URI's authority is the package name plus ".fileProvider", and a path
            // outside that provider's configured paths makes getUriForFile throw
            // IllegalArgumentException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //Android7.0及以上通过FileProvider提供文件Uri
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(apkPath));
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                Uri uri = Uri.fromFile(new File(apkPath));
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        }
    }

    /**
     * Reads these jsonStr fields: androidPkg names the app, uri is an optional view URI, mimeType
     * is an optional type for that URI, and appParam is an object of parameters. If the package
     * has no launch intent, a bare intent is used, so only the URI picks the target. A malformed
     * jsonStr is only logged and nothing starts, but the callback id and window are already
     * stored.
     */
    public static void openApp(String jsonStr, String window, String callbackId, Context context) {
        AppManager.openAppCallbackId = callbackId;
        AppManager.openAppWebViewName = window;
        Intent intent = null;
        try {
            JSONObject callbackJb = new JSONObject(jsonStr);
            String appPackage = callbackJb.optString("androidPkg");
            String iosUri = callbackJb.optString("uri");
            String mimeType = callbackJb.optString("mimeType");
            JSONObject appParams = callbackJb.optJSONObject("appParam");

            StringBuilder sb = new StringBuilder();
            if (appParams != null && !MDTextUtil.isEmpty(appParams.toString()) && !MDTextUtil.isEmpty(iosUri)) {
                HashMap<String, String> map = MDGsonUtil.jsonToMap(appParams.toString());

                int i = 0;
                for (String key : map.keySet()) {
                    if (i == 0) {
                        sb.append(iosUri).append("?");
                    } else {
                        sb.append("&");
                    }
                    sb.append(key).append("=").append(Uri.encode(map.get(key)));
                    i++;
                }
            }

            intent = context.getPackageManager()
                    .getLaunchIntentForPackage(appPackage);
            if (intent == null) {
                intent = new Intent();
            }
            // With no uri, appParam is attached instead as the JSON string extra "appParam".
            if (MDTextUtil.isEmpty(iosUri)) {
                if (appParams != null && !MDTextUtil.isEmpty(appParams.toString()) && intent != null) {
                    intent.putExtra("appParam", appParams.toString());
                }
            } else {
                // sb stays empty when appParam is absent or empty, which leaves the plain uri in
                // place.
                if (!MDTextUtil.isEmpty(sb.toString())) {
                    iosUri = sb.toString();
                }
                if (!MDTextUtil.isEmpty(iosUri)) {
                    if (MDTextUtil.isEmpty(mimeType)) {
                        intent.setData(Uri.parse(iosUri));
                    } else {
                        intent.setDataAndType(Uri.parse(iosUri), mimeType);
                    }

                }
            }
            // Set after the data in every branch, so it also replaces the action of the launch
            // intent returned by the package manager.
            intent.setAction(Intent.ACTION_VIEW);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans every installed package and compares names ignoring case; a null name never matches,
     * so the method returns false.
     */
    public static boolean appIsInstalled(String appPackageName, Context context) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo
                    .get(i)
                    .packageName
                    .equalsIgnoreCase(appPackageName)) {
                return true;
            }
        }
        return false;
    }

    public static void rebootApp(Context context) {
        Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        context.startActivity(i);
        //结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
        System.exit(0);

    }

    public static String getOpenAppCallbackId() {
        return openAppCallbackId;
    }
}

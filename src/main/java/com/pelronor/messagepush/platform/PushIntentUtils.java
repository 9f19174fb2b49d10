/*
 * Builds and reads the intents that carry push payloads into the app. startApp turns a payload
 * into a VIEW deep link whose scheme, host and path come from manifest meta-data or fall back to
 * the package name. getMsgDataFromIntent later reads the same "data" query parameter back out, so
 * the two must agree on dataQuery.
 */
package com.pelronor.messagepush.platform;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.pelronor.messagepush.entity.PushType;
import com.pelronor.messagepush.utils.LogUtil;

/**
 * intent跳转工具类
 */
public class PushIntentUtils {
    public static final String MSGWHAT = "msgWhat";
    public static final String platformQuery = "plat";
    public static final String dataQuery = "data";

    /**
     * Returns an explicit intent for cls that carries id under the MSGWHAT extra key.
     */
    public static Intent getInent(Context context, Class<?> cls, String id) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(MSGWHAT, id);
        return intent;
    }

    //当前通知带有的数据
    public static String getMsgDataFromIntent(Intent intent) {
        // The deep-link query wins over extras, and getQueryParameter undoes the Uri.encode
        // applied in startApp, so the caller gets the original text. When extras exist but hold no
        // "data" string, the result is null rather than the empty string.
        if (intent != null && intent.getData() != null && intent.getData().getQueryParameter(dataQuery) != null) {
            return intent.getData().getQueryParameter(dataQuery);
        } else if (intent != null && intent.getExtras() != null) {
            return intent.getStringExtra(dataQuery);
        }
        return "";
    }

    //当前通知带有的通知类型
    public static PushType getPushTypeFromIntent(Intent intent) {
        if (intent != null && intent.getData() != null) {
            String query = intent.getData().getQueryParameter(dataQuery);
        }
        return PushType.XIAOMI;
    }

    public static void startApp(Context context, String data) {
        ApplicationInfo info = null;
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info == null)
            return;
        if (info.metaData == null)
            info.metaData = new Bundle();
        String uri = "";
        if (info.metaData.getString("pushSchemeHeader") != null) {
            uri += info.metaData.getString("pushSchemeHeader");
        } else {
            uri += context.getPackageName().substring(context.getPackageName().lastIndexOf(".") + 1);
        }
        uri += "://";
        if (info.metaData.getString("pushSchemeHost") != null) {
            uri += info.metaData.getString("pushSchemeHost");
        } else {
            uri += context.getPackageName();
        }
        if (info.metaData.getString("pushSchemePath") != null) {
            uri += info.metaData.getString("pushSchemePath");
        } else {
            uri += "/push";
        }
        uri += "?" + dataQuery + "=" + Uri.encode(data);
        LogUtil.i("xmpush", "startApp  " + uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // The app launches only when some activity declares a matching intent filter; otherwise
        // the miss is just logged. NEW_TASK is needed because context may not be an activity.
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            LogUtil.i("xmpush", "找不到app");
        }
    }
}

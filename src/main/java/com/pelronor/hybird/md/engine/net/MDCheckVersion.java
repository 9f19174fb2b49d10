/*
 * Checks two things against servers: the loader build version and the splash image list.
 * checkVersion sends the package version to MDAppCheckVersion, plus the channel when the micro-app
 * config has an "android" section, and only logs the status that comes back. checkSplash posts to
 * a splash address through HttpControl and passes the response text to parseSplash. A null result
 * is ignored, an empty list clears stored splash data, and a non-empty list is downloaded and then
 * saved. setUrl must run before checkVersion, or checkVersion returns without a request.
 */
package com.pelronor.hybird.md.engine.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelronor.hybird.md.engine.debug.MyLog;
import com.pelronor.hybird.md.engine.entity.ConfigInfo;
import com.pelronor.hybird.md.engine.ui.mob.entity.SplashEntity;
import com.pelronor.hybird.md.engine.update.IUpdateAppCallback;
import com.pelronor.hybird.md.engine.util.MDConfigLoad;
import com.pelronor.hybird.md.engine.util.MDResourcesUtil;
import com.pelronor.hybird.md.engine.util.SplashDownloadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Version check of the app loader build, and the splash image check: the splash server answers
 * a list of SplashEntity (bare or under "data"), whose images are fetched by SplashDownloadUtil
 * and whose list is kept for SplashActivity.
 */
public class MDCheckVersion {

    /**
     * Used to load the config and, when it is an Activity, handed to the update callback.
     */
    private final Context mContext;
    /**
     * Address given to MDAppCheckVersion; when it is null or empty, checkVersion sends nothing.
     */
    private String url;

    public MDCheckVersion(Context context) {
        this.mContext = context;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The loader checks against the app verify address of the micro-app config.
     */
    public String getLoaderUpdateUrl() {
        ConfigInfo info = MDConfigLoad.loadConfigInfo(mContext);
        // Appends the path to the config's "url" value, so a base of "x" gives
        // "x/client/app/verify". The result is an empty string when the config, its micro-app
        // section or the key is absent, so callers must check for empty.
        if (info != null && info.microAppConfig != null && info.microAppConfig.has("url")) {
            return info.microAppConfig.get("url").getAsString() + "/client/app/verify";
        }
        return "";
    }

    public void checkVersion() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The version is always sent; the channel is added only when the config carries an
        // "android" object.
        params.put("version", MDResourcesUtil.getPackageVersion());
        ConfigInfo info = MDConfigLoad.loadConfigInfo(mContext);
        if (info != null && info.microAppConfig != null && info.microAppConfig.has("android")) {
            params.put("channel", info.microAppConfig.getAsJsonObject("android").get("channel").getAsString());
        }
        MDAppCheckVersion checkVersion = new MDAppCheckVersion(mContext, url);
        checkVersion.setParams(params);
        // The reported status and message are only logged, and no step in this class depends on
        // them.
        checkVersion.checkVersion(new IUpdateAppCallback() {
            @Override
            public void setUpdate(int status, String msg) {
                MyLog.log("", MyLog.LOGTYPE_DEV, "loader update check: " + status + " " + msg, MyLog.LOGLEVEL_D);
            }

            @Override
            public void onUpdateNotifyDialogCancel() {
            }

            @Override
            public Activity getActivity() {
                // Null when the context is not an Activity, for example an application context.
                return mContext instanceof Activity ? (Activity) mContext : null;
            }
        });
    }

    public void checkSplash(String splashUrl, Map<String, String> params, final Context context) {
        if (TextUtils.isEmpty(splashUrl)) {
            return;
        }
        // Only the address, the params and the callback are supplied here; the response text is
        // the sole input to parseSplash.
        HttpControl.getHttpControl().post(false, splashUrl, params, null, null, null, null,
                null, 0, true, false, new IHttpCallback() {
                    @Override
                    public void callbackSuccess(Map<String, Object> result, String response) {
                        ArrayList<SplashEntity> list = parseSplash(response);
                        // Null means the answer was not a splash list or could not be parsed;
                        // stored splash data is then left as it is.
                        if (list == null) {
                            return;
                        }
                        // An empty list clears the stored splash data instead of keeping old
                        // images.
                        if (list.isEmpty()) {
                            SplashDownloadUtil.clearSplash(context);
                            return;
                        }
                        // A download exception is caught so the list is still saved on the next
                        // line.
                        try {
                            SplashDownloadUtil.downloadSplashImg(context, list, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SplashDownloadUtil.saveSplash(context, list);
                    }

                    @Override
                    public void callbackFaild(int code, String errorMessage) {
                        MyLog.log("", MyLog.LOGTYPE_DEV, "splash check failed: " + code + " " + errorMessage, MyLog.LOGLEVEL_D);
                    }

                    @Override
                    public void callProcess(long currSize, long totalSize) {
                    }
                });
    }

    /**
     * Null when the answer is not a splash list.
     */
    public static ArrayList<SplashEntity> parseSplash(String response) {
        // A null or empty response gives null without trying to parse.
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            Object parsed = JSON.parse(response);
            JSONArray array = null;
            // Accepts either a bare JSON array or an object holding a "data" array; any other JSON
            // value leaves array null, and so does an object without "data".
            if (parsed instanceof JSONArray) {
                array = (JSONArray) parsed;
            } else if (parsed instanceof JSONObject) {
                array = ((JSONObject) parsed).getJSONArray("data");
            }
            if (array == null) {
                return null;
            }
            // Maps each element to SplashEntity by field name, then copies the result because the
            // return type is ArrayList.
            List<SplashEntity> entities = array.toJavaList(SplashEntity.class);
            return new ArrayList<>(entities);
        } catch (Exception e) {
            // Malformed JSON or a failed conversion is treated the same as a missing list and
            // returns null.
            e.printStackTrace();
            return null;
        }
    }
}

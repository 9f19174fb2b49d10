/*
 * Normalizes picture and file addresses. Relative server paths get Config.fileServerUrl in front,
 * a token query parameter can be appended, and thumbnail addresses get a base prefix.
 */
package com.pelronor.uimchat.store.utils;

import android.text.TextUtils;

import com.pelronor.uimchat.constant.Config;
import com.pelronor.uimchat.store.MainStore;

public class UrlUtils {

    /**
     * null gives "" and "http…" is returned as-is. A "/" path outside "/storage" and "/data" gets
     * the file server prefix, so "/img/a.png" becomes fileServerUrl + "/img/a.png". Local
     * "/storage" or "/data" paths stay unchanged. A backslash path has its slashes flipped and is
     * prefixed. Anything else is returned unchanged.
     */
    public static String getOriginPhotoUrl(String remoteUrl) {
        if (remoteUrl != null) {
            if (remoteUrl.startsWith("http")) {
                return remoteUrl;
            }
            if (remoteUrl.startsWith("/")) {
                if (!remoteUrl.startsWith("/storage")
                        && !remoteUrl.startsWith("/data")) {
                    return Config.fileServerUrl + remoteUrl;
                } else {
                    return remoteUrl;
                }
            }
            if (remoteUrl.startsWith("\\")) {
                return Config.fileServerUrl
                        + remoteUrl.replace("\\", "/");
            }

        } else {
            return "";
        }
        return remoteUrl;
    }

    /**
     * 获取拼接token的地址
     *
     * @param picUrl 原地址，为空时原样返回
     */
    public static String getUidRemoteUrl(String picUrl) {
        String url = "";
        if (!TextUtils.isEmpty(picUrl)) {

            // The token is joined with "&" when the address already has a query string, and with
            // "?" when it does not.
            if (picUrl.contains("?")) {
                url = picUrl + "&" + "token" + "=" + MainStore.ins().getBToken();
            } else {
                url = picUrl + "?" + "token" + "=" + MainStore.ins().getBToken();
            }
        } else {
            return picUrl;
        }

        return url;
    }


    /**
     * Addresses that already start with the file server URL are returned unchanged; all others get
     * Config.thumbailUrl in front. A null argument throws NullPointerException.
     */
    public static String getThumbUrl(String imSvr) {
        if (imSvr.startsWith(Config.fileServerUrl)) {
            return imSvr;
        } else {
            return Config.thumbailUrl + imSvr;
        }

    }

}

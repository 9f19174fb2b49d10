// Stand-in for com.heytap.msp.push.HeytapPushManager of the OPPO (HeyTap) push SDK (vendor AAR, not on Maven Central): no HeyTap push service is present on this device.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

/**
 * isSupportPush answers false. If register is called anyway, the callback hears a failed onRegister;
 * unRegister reports a failed onUnRegister to that callback. Pause, resume and the permission request
 * have nothing to act on.
 */
public class HeytapPushManager {
    /** This stand-in's code for "push service not available". */
    public static final int SERVICE_NOT_AVAILABLE = -1;

    private static ICallBackResultService callback;

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService resultService) {
        callback = resultService;
        if (resultService != null) {
            resultService.onRegister(SERVICE_NOT_AVAILABLE, "HeyTap push service not available");
        }
    }

    public static void requestNotificationPermission() {
    }

    public static void pausePush() {
    }

    public static void resumePush() {
    }

    public static void unRegister() {
        if (callback != null) {
            callback.onUnRegister(SERVICE_NOT_AVAILABLE);
        }
    }
}

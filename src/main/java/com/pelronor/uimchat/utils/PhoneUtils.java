/*
 * Reads the SIM line number and the device ID through a TelephonyManager that is created lazily
 * and cached in a static field. Both methods return empty text when the phone-state permission is
 * missing.
 */
package com.pelronor.uimchat.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class PhoneUtils {

    @SuppressLint("MissingPermission")
    private static TelephonyManager telephonyManager;

    @SuppressLint("MissingPermission")
    public static String getPhoneNum(Context context) {
        try {
            // The first call caches the manager; later calls ignore their Context argument.
            if (telephonyManager == null) {
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            }
            // Stays null when no line number is available, so on that path callers get null rather
            // than an empty string.
            String phoneNum = null;
            if (telephonyManager.getLine1Number() != null) {
                phoneNum = telephonyManager.getLine1Number();
            }
            // 处理+86，去掉前3位
            if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() > 11) {
                if (phoneNum.contains("+86")) {
                    phoneNum = phoneNum.substring(3);
                }
            }
            return phoneNum;
        } catch (SecurityException e) {
            e.printStackTrace();
            return "";
        }
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        String deviceId = "";
        try {
            if (telephonyManager.getDeviceId() != null) {
                deviceId = telephonyManager.getDeviceId();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // Empty when the ID is null or access is denied.
        return deviceId;
    }
}

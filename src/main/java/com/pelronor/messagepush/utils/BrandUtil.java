/*
 * Decides which push platform suits the phone from its reported brand. Each isBrand check returns
 * true when any of its names matches either Build.BRAND or Build.MANUFACTURER, ignoring case.
 */
package com.pelronor.messagepush.utils;

import android.os.Build;

/**
 * 按手机品牌（Build.BRAND / Build.MANUFACTURER）选择推送平台
 */
public class BrandUtil {

    public static boolean isBrandHonor() {
        return is("honor");
    }

    public static boolean isBrandHuawei() {
        return is("huawei");
    }

    public static boolean isBrandXiaoMi() {
        return is("xiaomi") || is("redmi");
    }

    public static boolean isBrandVivo() {
        return is("vivo");
    }

    public static boolean isBrandOppo() {
        return is("oppo") || is("realme") || is("oneplus");
    }

    private static boolean is(String brand) {
        return brand.equalsIgnoreCase(Build.BRAND) || brand.equalsIgnoreCase(Build.MANUFACTURER);
    }
}

/*
 * Converts between dp and pixels using the current display density, and reports the screen size in
 * pixels.
 */
package com.pelronor.hybird.md.engine.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp 与像素换算，屏幕像素尺寸。
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value for non-negative input. At
        // density 2.75, 10dp gives 27.5 + 0.5, which truncates to 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction. At density 2.75, 100px gives 36.36 + 0.5, which
        // truncates to 36dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}

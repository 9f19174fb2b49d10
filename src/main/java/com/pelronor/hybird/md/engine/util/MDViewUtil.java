/*
 * Turns CSS-style colour strings from pages into Android colour ints and applies them as view
 * backgrounds.
 */
package com.pelronor.hybird.md.engine.util;

import android.graphics.Color;
import android.view.View;

/**
 * 解析页面传来的颜色（"#rgb"、"#rrggbb"、"#aarrggbb"、"rgb(r,g,b)"、"rgba(r,g,b,a)"、"transparent"）
 * 并设为视图背景。无法解析的颜色按透明处理。
 */
public class MDViewUtil {

    public static void setViewBackground(View view, String color) {
        if (view == null || MDTextUtil.isEmpty(color)) {
            return;
        }
        view.setBackgroundColor(parseColor(color));
    }

    public static int parseColor(String color) {
        if (MDTextUtil.isEmpty(color)) {
            return Color.TRANSPARENT;
        }
        // Trimming and lower-casing first let " #FFF " and "RGB(...)" match the checks below.
        String c = color.trim().toLowerCase();
        try {
            if ("transparent".equals(c)) {
                return Color.TRANSPARENT;
            }
            if (c.startsWith("#") && c.length() == 4) {
                // Short hex is expanded by doubling each digit, so #f80 becomes #ff8800 before
                // Color.parseColor reads it.
                char r = c.charAt(1), g = c.charAt(2), b = c.charAt(3);
                return Color.parseColor("#" + r + r + g + g + b + b);
            }
            if (c.startsWith("#")) {
                return Color.parseColor(c);
            }
            if (c.startsWith("rgb")) {
                // Text between the parentheses is split on commas; alpha is a 0–1 fraction scaled
                // to 0–255, e.g. rgba(255,0,0,0.5) gives alpha 128.
                String[] parts = c.substring(c.indexOf('(') + 1, c.indexOf(')')).split(",");
                int r = Integer.parseInt(parts[0].trim());
                int g = Integer.parseInt(parts[1].trim());
                int b = Integer.parseInt(parts[2].trim());
                int a = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
                return Color.argb(a, r, g, b);
            }
            // Remaining text goes to Color.parseColor, which also accepts names such as red;
            // anything it rejects throws and becomes transparent.
            return Color.parseColor(c);
        } catch (Exception e) {
            return Color.TRANSPARENT;
        }
    }
}

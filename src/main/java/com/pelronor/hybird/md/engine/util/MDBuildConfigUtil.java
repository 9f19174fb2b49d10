/*
 * Reads a public static field from the app's generated BuildConfig class by reflection, finding
 * the class under the context's package name.
 */
package com.pelronor.hybird.md.engine.util;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * 读取应用 BuildConfig（包名 + ".BuildConfig"）中的静态字段，字段不存在时返回 null。
 */
public class MDBuildConfigUtil {

    public static Object getBuildConfigValue(Context context, String fieldName) {
        if (context == null || MDTextUtil.isEmpty(fieldName)) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName(context.getPackageName() + ".BuildConfig");
            Field field = clazz.getField(fieldName);
            // A null receiver works because the field is static; a missing class, a missing field
            // or denied access each yield null.
            return field.get(null);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }
}

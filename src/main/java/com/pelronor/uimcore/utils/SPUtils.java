/*
 * Wraps one private SharedPreferences file, named by DEFAULT_NAME, behind a lazily built
 * singleton. Utils.init must run before the first getInstance, because the constructor reads
 * Utils.getContext, which throws otherwise. Writes go through apply(), so they land in memory at
 * once and reach disk asynchronously.
 */
package com.pelronor.uimcore.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * des: SharedPreferences相关工具类
 */
public final class SPUtils {

    private static final String DEFAULT_NAME = "spUtils";
    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully constructed
     * instance.
     */
    private static volatile SPUtils sInstance;
    private final SharedPreferences sp;

    private SPUtils(String spName) {
        sp = Utils.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * 获取默认文件的SP实例
     */
    public static SPUtils getInstance() {
        if (sInstance == null) {
            synchronized (SPUtils.class) {
                if (sInstance == null) {
                    sInstance = new SPUtils(DEFAULT_NAME);
                }
            }
        }
        return sInstance;
    }

    public void put(String key, String value) {
        // Each put opens and applies its own editor, so a series of puts becomes that many
        // separate writes.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * @return 存在返回对应值, 不存在返回""
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    /**
     * @return 存在返回对应值, 不存在返回false
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }
}

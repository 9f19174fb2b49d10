/*
 * Stores boolean flags in one private preferences file named "md_ums". A read returns the given
 * default when the key is absent. A write uses apply, which saves to disk asynchronously while
 * later reads already see the new value.
 */
package com.pelronor.hybird.md.engine.ums;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 引擎自身的少量标记（如是否已同意隐私说明），存于私有 SharedPreferences。
 */
public class SharedPrefUtil {
    private static final String NAME = "md_ums";
    private final SharedPreferences preferences;

    public SharedPrefUtil(Context context) {
        // Uses the application context, so keeping an instance does not hold on to an Activity.
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean getValue(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}

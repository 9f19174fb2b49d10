package com.pelronor.uimchat.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Text helpers for search results.
 */
public class TextViewUtils {

    /**
     * Where the key first occurs in the text, ignoring letter case; -1 when it does not occur or
     * either string is empty.
     */
    public static int getKeyIndex(String text, String key) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            return -1;
        }
        return text.toLowerCase(Locale.getDefault()).indexOf(key.toLowerCase(Locale.getDefault()));
    }
}

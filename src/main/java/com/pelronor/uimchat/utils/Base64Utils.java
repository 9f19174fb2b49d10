/*
 * Encodes a string's platform-charset bytes with Android Base64 DEFAULT flags, and decodes text
 * into bytes with the URL_SAFE alphabet.
 */
package com.pelronor.uimchat.utils;

import android.util.Base64;

public class Base64Utils {
    public static String encodeToString(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
    }

    public static byte[] dcodeToByte(String text) {
        return Base64.decode(text.getBytes(), Base64.URL_SAFE);
    }
}

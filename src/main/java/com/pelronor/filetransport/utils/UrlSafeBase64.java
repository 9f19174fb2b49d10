/*
 * Converts between strings or bytes and URL-safe Base64 with no line breaks, using Android's
 * Base64 with '-' and '_' in place of '+' and '/'. Text is UTF-8 in both directions.
 */
package com.pelronor.filetransport.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public final class UrlSafeBase64 {

    private static final String ENCODING = "utf-8";

    private UrlSafeBase64() {
    }

    public static String encodeToString(String data) {
        //转换为UTF-8编码的字节
        try {
            return encodeToString(data.getBytes(ENCODING));
        } catch (UnsupportedEncodingException e) {
            // Returns null if UTF-8 is unsupported.
            return null;
        }
    }

    public static String encodeToString(byte[] binaryData) {
        return Base64.encodeToString(binaryData, Base64.URL_SAFE | Base64.NO_WRAP);
    }


    /**
     * Any decoding exception, such as IllegalArgumentException for malformed input, is turned into
     * a null return.
     */
    public static byte[] decode(String base64String) {
        try {
            return Base64.decode(base64String, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null when decoding fails; otherwise it reads the bytes as UTF-8.
     */
    public static String decodeToString(String base64String) {
        byte[] bytes = decode(base64String);
        if (bytes == null) {
            return null;
        }
        try {
            return new String(bytes, ENCODING);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}

/*
 * Loads the native DBSignatureUtils library on class initialization and exposes its getDBSignature
 * function.
 */
package com.pelronor.uimchat.utils;

public class DBSignatureUtils {
    static {
        System.loadLibrary("DBSignatureUtils");
    }

    public static native String getDBSignature();
}

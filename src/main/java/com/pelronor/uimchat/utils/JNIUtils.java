package com.pelronor.uimchat.utils;

public class JNIUtils {
    static {
        // Runs once when the class loads; the native method needs this library, which is not
        // part of these sources.
        System.loadLibrary("JNIUtils");
    }

    public static native String decryptString(String data);
}

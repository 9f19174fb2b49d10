/*
 * Treats null and zero-length text alike as empty; whitespace counts as content.
 */
package com.pelronor.hybird.md.engine.util;

/**
 * 字符串判空。
 */
public class MDTextUtil {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}

/*
 * Gives each thread a single reusable StringBuilder, created on first use with initial capacity
 * 256.
 */
package com.pelronor.hybird.md.engine.util;

/**
 * 每个线程复用一个 StringBuilder，取出时已清空。
 */
public class MDBufferUtil {

    private static final ThreadLocal<StringBuilder> BUILDER = new ThreadLocal<StringBuilder>() {
        @Override
        protected StringBuilder initialValue() {
            return new StringBuilder(256);
        }
    };

    public static StringBuilder getThreadSafeStringBuilder() {
        StringBuilder sb = BUILDER.get();
        // The same object comes back on every call from this thread, so whatever the previous
        // caller built is wiped here.
        sb.setLength(0);
        return sb;
    }
}

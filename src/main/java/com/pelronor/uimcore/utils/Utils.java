package com.pelronor.uimcore.utils;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * des: 常用工具类的全局Context
 */
public final class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 初始化工具类. Keeps the application context; a null context leaves the current one.
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        if (context != null) {
            Utils.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * 获取ApplicationContext
     *
     * @return ApplicationContext
     */
    public static Context getContext() {
        if (context != null) {
            return context;
        }
        throw new IllegalStateException("Utils.init has not been called");
    }
}

package com.pelronor.uimcore.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * des: 日志工具. A single argument is the message under the default tag; with more arguments the
 * first is the tag and the rest are joined as the message. A Throwable is printed with its stack
 * trace.
 */
public final class KLog {
    private static final int D = Log.DEBUG;
    private static final int I = Log.INFO;
    private static final int W = Log.WARN;
    private static final int E = Log.ERROR;

    private static final String DEFAULT_TAG = "KLog";
    /**
     * Frames between the caller and printLog: printLog itself and the public method.
     */
    private static final int STACK_DEPTH = 2;

    private static boolean isShowLog = true;
    private static boolean isShowLine = true;
    private static String globalTag = DEFAULT_TAG;

    private KLog() {
    }

    /**
     * @param showLog  false turns all logging off
     * @param showLine true prefixes each message with the calling class, method and line
     * @param context  its package name becomes the default tag
     */
    public static void init(boolean showLog, boolean showLine, Context context) {
        isShowLog = showLog;
        isShowLine = showLine;
        if (context != null && !TextUtils.isEmpty(context.getPackageName())) {
            globalTag = context.getPackageName();
        }
    }

    public static void d(Object msg) {
        printLog(D, null, msg);
    }

    public static void d(String tag, Object... objects) {
        printLog(D, tag, objects);
    }

    public static void i(Object msg) {
        printLog(I, null, msg);
    }

    public static void i(String tag, Object... objects) {
        printLog(I, tag, objects);
    }

    public static void w(Object msg) {
        printLog(W, null, msg);
    }

    public static void w(String tag, Object... objects) {
        printLog(W, tag, objects);
    }

    public static void e(Object msg) {
        printLog(E, null, msg);
    }

    public static void e(String tag, Object... objects) {
        printLog(E, tag, objects);
    }

    private static void printLog(int type, String tagStr, Object... objects) {
        if (!isShowLog) {
            return;
        }
        String tag = TextUtils.isEmpty(tagStr) ? globalTag : tagStr;
        String msg;
        if (objects == null || objects.length == 0) {
            // A tag given alone is the message.
            msg = tagStr == null ? "null" : tagStr;
            tag = globalTag;
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < objects.length; i++) {
                if (i > 0) {
                    sb.append(' ');
                }
                Object o = objects[i];
                sb.append(o instanceof Throwable ? Log.getStackTraceString((Throwable) o) : String.valueOf(o));
            }
            msg = sb.toString();
        }
        if (isShowLine) {
            StackTraceElement[] trace = new Throwable().getStackTrace();
            if (trace.length > STACK_DEPTH) {
                StackTraceElement caller = trace[STACK_DEPTH];
                String className = caller.getClassName();
                className = className.substring(className.lastIndexOf('.') + 1);
                msg = "[" + className + "." + caller.getMethodName() + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")] " + msg;
            }
        }
        switch (type) {
            case D:
                Log.d(tag, msg);
                break;
            case I:
                Log.i(tag, msg);
                break;
            case W:
                Log.w(tag, msg);
                break;
            default:
                Log.e(tag, msg);
                break;
        }
    }
}

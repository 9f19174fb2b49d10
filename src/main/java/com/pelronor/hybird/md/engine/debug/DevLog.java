/*
 * Routes a message handed over by MyLog.log to android.util.Log at the level it names, but only
 * while DEBUG is on; DEBUG holds MyLog.MYLOG_SWITCH as read when this class loads. setLevel picks
 * a branch by the level and by whether a tag was given. With a tag, the message goes out
 * unchanged. Without one, the debug path uses the fixed TAG, while info, warn and error read the
 * stack trace to tag the line with the caller's class and prefix it with the caller's method name.
 */
package com.pelronor.hybird.md.engine.debug;

import android.util.Log;

import com.pelronor.hybird.md.engine.util.MDTextUtil;

/**
 * 开发者日志
 */
public class DevLog {

    /**
     * Tag for debug messages logged without a tag of their own.
     */
    public static final String TAG = "MDLIFE_Debuger";
    // 日志开关
    public static boolean DEBUG  = MyLog.MYLOG_SWITCH;

    /**
     * debug--->Log.d()
     * info--->Log.i()
     * warn--->Log.w()
     * error--->Log.e()
     * 根据参数level选择对应的等级输出Log
     *  @param level
     * @param tag
     */
    public static void setLevel(int level, String tag, String msg) {
        // Decided once so every level makes the same choice: a tag MDTextUtil.isEmpty does not
        // accept as empty is used as given, otherwise that level's fallback runs.
        boolean isNotEmpty = !MDTextUtil.isEmpty(tag) ? true : false;
        switch (level) {
            case MyLog.LOGLEVEL_D:
                if (isNotEmpty) {
                    logDebug(tag, msg);
                } else {
                    logDebugDefaultTag(msg);
                }
                break;
            case MyLog.LOGLEVEL_I:
                if (isNotEmpty) {
                    logInfo(tag, msg);
                } else {
                    logInfoWithCaller(msg);
                }
                break;
            case MyLog.LOGLEVEL_W:
                if (isNotEmpty) {
                    logWarn(tag, msg);
                } else {
                    logWarnWithCaller(msg);
                }
                break;
            case MyLog.LOGLEVEL_E:
                if (isNotEmpty) {
                    logError(tag, msg);
                } else {
                    logErrorWithCaller(msg);
                }
                break;
            // A level outside LOGLEVEL_D to LOGLEVEL_E, for example 4, logs nothing here.
            default:
                break;
        }
    }

    //-------debug段日志------
    private static void logDebugDefaultTag(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }
    private static void logDebug(String logTag, String msg) {
        if (DEBUG) {
            String tag =  logTag;
            Log.d(tag, msg);
        }
    }

    //-------info段日志------
    private static void logInfo(String logTag, String msg) {
        if (DEBUG) {
            String tag =  logTag;
            Log.i(tag, msg);
        }
    }
    private static void logInfoWithCaller(String msg) {
        if (DEBUG) {
            //返回当前正在执行线程的堆栈追踪元素的数组
            StackTraceElement[] sts = new Exception().getStackTrace();
            // Index 0 is this method, 1 is setLevel, 2 is MyLog.log (its only caller) and 3 is
            // the code that called MyLog.log, so the tag and method shown are taken from index 3.
            String tag = "[" + sts[3].getClassName() + "]";
            String content = "{" + sts[3].getMethodName() + "} " + msg;

            Log.i(tag, content);
        }
    }

    //-------warn段日志------
    private static void logWarn(String logTag, String msg) {
        if (DEBUG) {
            String tag =  logTag;
            Log.w(tag, msg);
        }
    }
    private static void logWarnWithCaller(String msg) {
        if (DEBUG) {
            //返回当前正在执行线程的堆栈追踪元素的数组
            StackTraceElement[] sts = new Exception().getStackTrace();
            // Same frame as in logInfoWithCaller, so a call from pkg.Foo.bar() through MyLog.log
            // is logged with tag "[pkg.Foo]" and text "{bar} msg".
            String tag = "[" + sts[3].getClassName() + "]";
            String content = "{" + sts[3].getMethodName() + "} " + msg;

            Log.w(tag, content);
        }
    }

    //-------error段日志------
    private static void logError(String logTag, String msg) {
        if (DEBUG) {
            String tag =  logTag;
            Log.e(tag, msg);
        }
    }
    private static void logErrorWithCaller(String msg) {
        if (DEBUG) {
            //返回当前正在执行线程的堆栈追踪元素的数组
            StackTraceElement[] sts = new Exception().getStackTrace();
            // Index 3 names the right caller only when setLevel is entered through MyLog.log; any
            // other call path shifts which frame sits there.
            String tag = "[" + sts[3].getClassName() + "]";
            String content = "{" + sts[3].getMethodName() + "} " + msg;

            Log.e(tag, content);
        }
    }
}

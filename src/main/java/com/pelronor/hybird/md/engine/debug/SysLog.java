/*
 * Sends system-type messages from MyLog.log to android.util.Log at the given level, gated by
 * DEBUG, which holds MyLog.MYLOG_SWITCH as read when this class loads. A non-empty tag is used
 * unchanged. Without one, debug lines keep the fixed TAG with the caller's method as a prefix,
 * while info, warn and error lines read the stack trace so the tag names the class that called
 * MyLog.log.
 */
package com.pelronor.hybird.md.engine.debug;

import android.util.Log;

import com.pelronor.hybird.md.engine.util.MDTextUtil;

public class SysLog {

    /**
     * Tag for debug messages logged without one.
     */
    public static final String TAG = "MDLIFE_Debuger";
    // 日志开关
    public static boolean DEBUG  = MyLog.MYLOG_SWITCH;

    /**
     * Takes a MyLog.LOGLEVEL_* value; any other level drops the message.
     */
    public static void setLevel(int level, String tag, String msg) {
        // For each level, this check picks between the tag given and the caller-derived fallback.
        boolean isNotEmpty = !MDTextUtil.isEmpty(tag) ? true : false;
        switch (level) {
            case MyLog.LOGLEVEL_D:
                if (isNotEmpty) {
                    logDebug(tag, msg);
                } else {
                    logDebugWithCaller(msg);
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
            default:
                break;
        }
    }

    //-------debug段日志------
    private static void logDebugWithCaller(String msg) {
        if (DEBUG) {
            //返回当前正在执行线程的堆栈追踪元素的数组
            StackTraceElement[] sts = new Exception().getStackTrace();
            String tag =  TAG;
            // Frame 1 is setLevel and frame 2 MyLog.log, so the prefix comes from frame 3, the
            // code that called MyLog.log.
            String content = "{" + sts[3].getMethodName() + "} " + msg;
            Log.d(tag, content);
        }
    }
    private static void logDebug(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    //-------info段日志------
    private static void logInfo(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }
    private static void logInfoWithCaller(String msg) {
        if (DEBUG) {
            //返回当前正在执行线程的堆栈追踪元素的数组
            StackTraceElement[] sts = new Exception().getStackTrace();
            // Frame 1 is setLevel in this class and frame 2 MyLog.log, so the tag names frame 3,
            // the caller of MyLog.log.
            String tag = "[" + sts[3].getClassName() + "]";
            String content = "{" + sts[3].getMethodName() + "} " + msg;

            Log.i(tag, content);
        }
    }

    //-------warn段日志------
    private static void logWarn(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, msg);
        }
    }
    private static void logWarnWithCaller(String msg) {
        if (DEBUG) {
            //返回当前正在执行线程的堆栈追踪元素的数组
            StackTraceElement[] sts = new Exception().getStackTrace();
            // Same frame 3 as for info, so a call from pkg.Foo.bar() is logged under "[pkg.Foo]"
            // as "{bar} msg".
            String tag = "[" + sts[3].getClassName() + "]";
            String content = "{" + sts[3].getMethodName() + "} " + msg;

            Log.w(tag, content);
        }
    }

    //-------error段日志------
    private static void logError(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }
    private static void logErrorWithCaller(String msg) {
        if (DEBUG) {
            //返回当前正在执行线程的堆栈追踪元素的数组
            StackTraceElement[] sts = new Exception().getStackTrace();
            // Index 3 holds only when setLevel is entered through MyLog.log; another call path
            // would name a different frame.
            String tag = "[" + sts[3].getClassName() + "]";
            String content = "{" + sts[3].getMethodName() + "} " + msg;

            Log.e(tag, content);
        }
    }
}

/*
 * Writes the engine's log messages, passed on by MyLog.log, to android.util.Log at the requested
 * level while DEBUG is on; DEBUG is copied from MyLog at class load. setLevel dispatches on the
 * level and on whether the tag is non-empty, and a given tag is used as it stands. Without a tag,
 * callerFrame walks the stack past the MDLog and MyLog frames so the message names the code that
 * asked for it. Debug lines keep the fixed TAG and gain a method prefix, while info, warn and
 * error lines use the caller's class as their tag.
 */
package com.pelronor.hybird.md.engine.debug;

import android.util.Log;

import com.pelronor.hybird.md.engine.util.MDTextUtil;

/**
 * MD 内核日志
 */
public class MDLog {
    /**
     * Tag used for debug messages that arrive without a tag.
     */
    public static final String TAG = "mdLoader";
    // 日志开关
    public static boolean DEBUG  = MyLog.MYLOG_SWITCH;

    /**
     * debug--->Log.d()
     * info--->Log.i()
     * warn--->Log.w()
     * error--->Log.e()
     * 根据参数level选择对应的等级输出Log
     * @param level
     * @param tag
     */
    public static void setLevel(int level, String tag, String msg) {
        // A non-empty tag sends every level to the plain methods, and an empty one to the
        // WithCaller methods.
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
            // Unknown levels produce no output.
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
            // The method shown comes from the first frame outside MDLog and MyLog.
            String content = "{" + callerFrame(sts).getMethodName() + "} " + msg;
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
            // The tag and method come from the first frame outside MDLog and MyLog.
            StackTraceElement caller = callerFrame(sts);
            String tag = "[" + caller.getClassName() + "]";
            String content = "{" + caller.getMethodName() + "} " + msg;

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
            // As in logInfoWithCaller, a call from pkg.Foo.bar() gives tag "[pkg.Foo]" and text
            // "{bar} msg".
            StackTraceElement caller = callerFrame(sts);
            String tag = "[" + caller.getClassName() + "]";
            String content = "{" + caller.getMethodName() + "} " + msg;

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
            StackTraceElement caller = callerFrame(sts);
            String tag = "[" + caller.getClassName() + "]";
            String content = "{" + caller.getMethodName() + "} " + msg;

            Log.e(tag, content);
        }
    }

    /**
     * Returns the first frame, counting from index 0 (the logging method itself) upward, whose
     * class is neither MDLog nor MyLog. Because it skips by class instead of using a fixed index,
     * extra helper frames inside these two classes do not shift the result; for
     * [logWarnWithCaller, setLevel, MyLog.log, Foo.bar] it returns Foo.bar.
     */
    private static StackTraceElement callerFrame(StackTraceElement[] sts) {
        for (StackTraceElement st : sts) {
            String cls = st.getClassName();
            if (!cls.equals(MDLog.class.getName()) && !cls.equals(MyLog.class.getName())) {
                return st;
            }
        }
        // Reached only when every frame belongs to MDLog or MyLog; the outermost frame is then
        // used.
        return sts[sts.length - 1];
    }
}

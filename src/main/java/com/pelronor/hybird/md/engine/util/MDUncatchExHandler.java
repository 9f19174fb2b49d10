/*
 * Installs one process-wide handler for uncaught exceptions that writes the stack trace to the
 * engine's crash log and then hands the exception to whichever handler was installed before it.
 */
package com.pelronor.hybird.md.engine.util;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常处理：记录异常堆栈到引擎日志（crash 级别），再交给原来的处理器。
 */
public class MDUncatchExHandler implements Thread.UncaughtExceptionHandler {
    private static MDUncatchExHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static synchronized MDUncatchExHandler getAppExceptionHandler() {
        if (instance == null) {
            instance = new MDUncatchExHandler();
        }
        return instance;
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping when already installed stops defaultHandler from pointing at this handler,
        // which would make uncaughtException call itself without end.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        try {
            MDModlueUtil.crash("uncaught exception in " + thread.getName() + ": " + sw);
        } catch (Throwable t) {
            Log.e("MDUncatchExHandler", sw.toString());
        }
        // Delegating lets the earlier handler finish the crash; with no earlier handler the thread
        // just ends after logging.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}

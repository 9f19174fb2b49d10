/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the handler it
 * replaced. On a crash it first writes a report to a file, then passes the same exception on to
 * that replaced handler. The report holds the time, thread name, device Build fields, app
 * versionName and the stack trace. init must run before any crash is recorded, because
 * saveCrashInfo reads the context it stores.
 */
package com.pelronor.hybird.md.engine.debug;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 程序崩溃时把设备信息与异常堆栈写入 crash 目录下的文件（crash-时间.log），再交给原来的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Calling init again does not chain the handler to itself: when this instance is already the
     * default, the earlier saved handler is kept.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any failure while writing the report is swallowed, so the crash still reaches the
        // previous handler.
        try {
            saveCrashInfo(thread, ex);
        } catch (Throwable ignore) {
            // 写文件失败不影响后续处理
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) throws Exception {
        // One second-resolution timestamp goes into both the report and the file name. FileWriter
        // opens without append, so two crashes in the same second share a name and the later
        // report overwrites the earlier one.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println("time=" + time);
        pw.println("thread=" + thread.getName());
        pw.println("model=" + Build.MODEL + " brand=" + Build.BRAND + " sdk=" + Build.VERSION.SDK_INT
                + " release=" + Build.VERSION.RELEASE);
        try {
            pw.println("versionName=" + context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception ignore) {
            // 版本信息可缺省
        }
        ex.printStackTrace(pw);
        pw.flush();
        File dir = new File(MyLog.getFilePath(context, "crash"));
        FileWriter writer = new FileWriter(new File(dir, "crash-" + time + ".log"));
        try {
            writer.write(sw.toString());
        } finally {
            writer.close();
        }
    }
}

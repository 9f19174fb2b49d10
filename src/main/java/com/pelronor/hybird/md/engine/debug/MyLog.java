/*
 * Front end for the logging classes: log forwards a message to DevLog, MDLog or SysLog according
 * to its type. When file output is on, it also appends a timestamped line to a dated text file in
 * app storage, with error lines going under a "crash" folder and all others under "log". Both
 * switches are read from MDApplication once, when the class loads. delFile and getDateBefore work
 * out the file name for a day some days back and remove that file.
 */
package com.pelronor.hybird.md.engine.debug;

import android.content.Context;
import android.os.Environment;

import com.pelronor.hybird.md.engine.context.MDApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日志
 */
public class MyLog {

    public Context context;

    public static final String TAG = "MDLIFE_Debuger";
    /**
     * 定义日志的类别
     */
    public static final int LOGTYPE_DEV = 0;
    public static final int LOGTYPE_MD = 1;
    public static final int LOGTYPE_SYS = 2;

    /**
     * 定义日志的级别
     */
    public static final int LOGLEVEL_D = 0;
    /**
     * Level values matched by the setLevel switches; the file line records the number itself, so
     * LOGLEVEL_W appears as 2.
     */
    public static final int LOGLEVEL_I = 1;
    public static final int LOGLEVEL_W = 2;
    public static final int LOGLEVEL_E = 3;

    /**
     * 是否显示日志的Log
     */
    public static Boolean MYLOG_SWITCH = MDApplication.getInstance().isShowDebug();
    /**
     * 是否向文件中写入日志
     */
    public static Boolean MYLOG_WRITE_TO_FILE = MDApplication.getInstance().isShowDebug();
    /**
     * sd卡路径
     */
    private static String MYLOG_PATH_SDCARD_DIR = Environment.getExternalStorageDirectory().getPath() + "/MDLIFE/log";
    /**
     * 日志文件保存天数及文件名
     */
    private static int SDCARD_LOG_FILE_SAVE_DAYS = 0;
    /**
     * Suffix after the yyyy-MM-dd date, giving one file per day in each folder.
     */
    private static String MYLOGFILEName = "Log.txt";
    /**
     * 时间格式
     */
    private static SimpleDateFormat myLogSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat logfile = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 日志写入文件的格式：
     * yyyy-MM-dd HH:mm:ss    logLevel    tag    logContent
     *
     * @param tag
     * @param type
     * @param logContent
     * @param level
     */
    public static void log(String tag, int type, String logContent, int level) {

        // Nothing is logged or written while the switch is off; the file write below runs for any
        // type value, even one no case matches.
        if (MYLOG_SWITCH) {
            switch (type) {
                case LOGTYPE_DEV:
                    DevLog.setLevel(level, tag, logContent);
                    break;
                case LOGTYPE_MD:
                    MDLog.setLevel(level, tag, logContent);
                    break;
                case LOGTYPE_SYS:
                    SysLog.setLevel(level, tag, logContent);
                    break;
                default:
                    break;
            }
            if (MYLOG_WRITE_TO_FILE) {
                if (level == LOGLEVEL_E) {
                    writeLogtoFile(String.valueOf(level), tag, logContent, "crash");//将日志写入文件
                } else {
                    writeLogtoFile(String.valueOf(level), tag, logContent, "log");//将日志写入文件
                }
            }
        }
    }

    /**
     * 将输入的信息写入到日志文件中
     */
    private static synchronized void writeLogtoFile(String logLevel, String tag, String logContent, String filename) {
        // One Date feeds both the file name and the timestamp, so a line written around midnight
        // lands in the file of the day it is stamped with.
        Date nowtime = new Date();
        String needWriteFiel = logfile.format(nowtime);
        // For level 2, tag "Net" and content "timeout", the line is the time stamp, "2", "Net" and
        // "timeout", each separated by four spaces.
        String needWriteMessage = myLogSdf.format(nowtime) + "    " + logLevel + "    "
            + tag + "    " + logContent;
        Environment.getExternalStorageDirectory();
        MYLOG_PATH_SDCARD_DIR = getFilePath(MDApplication.getContext(), filename);

        File file = new File(MYLOG_PATH_SDCARD_DIR.toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        File mylogfile = new File(file.toString(), needWriteFiel + MYLOGFILEName);
        if (!mylogfile.exists()) {
            try {
                mylogfile.createNewFile();
            } catch (Exception e) {
            }
        }
        // The writer opens in append mode below, so each call adds one line after the day's
        // earlier lines.
        FileWriter filerWriter = null;
        try {
            //BufferedWriter for performance, true to set append to file flag
            filerWriter = new FileWriter(mylogfile, true);
            BufferedWriter bufWriter = new BufferedWriter(filerWriter);
            bufWriter.write(needWriteMessage);
            bufWriter.newLine();
            bufWriter.close();
            filerWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (filerWriter != null) {
                try {
                    filerWriter.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns an app-specific directory named dir, creating it if absent. It uses external storage
     * when that is mounted and the internal files directory otherwise; for dir "log" without
     * external storage, the result is the files directory plus "/log".
     */
    public static String getFilePath(Context context, String dir) {
        String directoryPath = "";
        //判断是否有SD卡
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            directoryPath = context.getExternalFilesDir(dir).getAbsolutePath();
        } else {
            //没内存卡就存机身内存
            directoryPath = context.getFilesDir() + File.separator + dir;
        }
        File file = new File(directoryPath);
        if (!file.exists()) {
            //创建文件夹
            file.mkdirs();
        }
        return directoryPath;
    }

    /**
     * 删除制定的日志文件
     */
    public static synchronized void delFile() {
        // With SDCARD_LOG_FILE_SAVE_DAYS at 0 the date is today's, and the name is looked up
        // directly under the external storage root.
        String needDelFiel = logfile.format(getDateBefore());
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File file = new File(externalStorageDirectory, needDelFiel +
            MYLOGFILEName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 得到现在时间前的几天日期，用来得到需要删除的日志文件名
     */
    private static Date getDateBefore() {
        Date nowtime = new Date();
        Calendar now = Calendar.getInstance();
        now.setTime(nowtime);
        // Calendar is lenient by default, so a day below 1 rolls back: day 3 minus 5 gives day -2,
        // which becomes the 29th of a preceding month of 31 days.
        now.set(Calendar.DATE, now.get(Calendar.DATE) - SDCARD_LOG_FILE_SAVE_DAYS);
        return now.getTime();
    }

}

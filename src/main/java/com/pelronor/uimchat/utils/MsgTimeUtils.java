/*
 * Turns epoch-millisecond timestamps into short display labels and millisecond durations into
 * minutes:seconds text. getMsgFormatTime uses Joda-Time to compare calendar dates in the default
 * zone and chooses one of four label styles: time only, yesterday, weekday or full date.
 * timeStamp2Date wraps a SimpleDateFormat built on each call. getDurationTime uses the shared UTC
 * mm:ss formatter that is set up when the class loads.
 */
package com.pelronor.uimchat.utils;

import android.support.annotation.NonNull;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.Days;
import org.joda.time.LocalDate;

public class MsgTimeUtils {

    /**
     * The pattern has no hour field, so only the minutes and seconds within the hour show:
     * 3,725,000 ms (1 h 2 min 5 s) renders as "02:05".
     */
    private static final DateFormat DURATION_FORMAT = new SimpleDateFormat("mm:ss", Locale.getDefault());

    static {
        // UTC keeps the millisecond count as pure elapsed time; in a +05:30 zone, 65,000 ms would
        // render with 30 extra minutes.
        DURATION_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * 获取消息显示的时间
     *
     * @param timeStamp 消息发送时间戳
     * @return 格式化后的时间文本
     * @desp 展示样式：
     * 同一天的显示时分
     * 相差一天的显示 昨天 时分
     * 本周之内的显示周几 时分
     * 其余的显示 yyyy/MM/dd HH:mm
     */

    public static String getMsgFormatTime(long timeStamp) {
        // Zero counts as "no timestamp" and yields an empty label.
        if (timeStamp == 0) {
            return "";
        }
        DateTime nowTime = new DateTime();
        Log.d("timeUtils", "nowTime = " + nowTime);
        String timeText = "";
        //时间戳转时间day
        DateTime msgTime = new DateTime(timeStamp);
        Log.d("timeUtils", "msgTime = " + msgTime);
        // Comparing LocalDate values counts calendar-day boundaries, not 24-hour spans: 23:50
        // yesterday against 00:10 today gives day = 1.
        LocalDate nowDay = new LocalDate(nowTime);
        LocalDate msgDay = new LocalDate(msgTime);
        // The absolute value makes a timestamp ahead of the clock classify by its distance, the
        // same as a past one.
        int day = Math.abs(Days.daysBetween(msgDay, nowDay).getDays());
        if (day < 1) {
            return getTime(msgTime);
        } else if (day == 1) {
            return "昨天 " + getTime(msgTime);
        } else if (day < nowTime.getDayOfWeek()) {
            switch (msgTime.getDayOfWeek()) {
                case DateTimeConstants.MONDAY:
                    timeText = "周一 " + getTime(msgTime);
                    break;
                case DateTimeConstants.TUESDAY:
                    timeText = "周二 " + getTime(msgTime);
                    break;
                case DateTimeConstants.WEDNESDAY:
                    timeText = "周三 " + getTime(msgTime);
                    break;
                case DateTimeConstants.THURSDAY:
                    timeText = "周四 " + getTime(msgTime);
                    break;
                case DateTimeConstants.FRIDAY:
                    timeText = "周五 " + getTime(msgTime);
                    break;
                case DateTimeConstants.SATURDAY:
                    timeText = "周六 " + getTime(msgTime);
                    break;
                case DateTimeConstants.SUNDAY:
                    timeText = "周日 " + getTime(msgTime);
                    break;
            }
            return timeText;
        } else {
            return msgTime.toString("yyyy/MM/dd HH:mm");
        }
    }


    public static String getMergeMsgFormatTime(long msgTime, String dataStyle) {
        return timeStamp2Date(msgTime, dataStyle);
    }

    /**
     * The value goes straight to Date, which reads it as milliseconds since the epoch; a null or
     * empty pattern falls back to year-month-day hour:minute in the default zone and locale.
     */
    public static String timeStamp2Date(long seconds, String format) {
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(seconds));
    }

    @NonNull
    private static String getTime(DateTime msgTime) {
        return msgTime.toString("HH:mm");
    }

    /**
     * 小于1秒按照1秒算
     *
     * @param duration 时长（毫秒）
     * @return mm:ss 格式的时长
     */

    public static String getDurationTime(long duration) {
        // Durations under one second, zero and negatives included, round up to one second so they
        // never show as 00:00.
        if (duration < 1000) {
            return "00:01";
        }
        return TimeUtils.millis2String(duration, DURATION_FORMAT);
    }

}

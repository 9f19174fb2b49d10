/*
 * Turns an epoch millisecond count into text, using the pattern and time zone of the caller's
 * DateFormat.
 */
package com.pelronor.uimchat.utils;

import java.text.DateFormat;
import java.util.Date;

/**
 * Formats milliseconds as text.
 */
public class TimeUtils {

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }
}

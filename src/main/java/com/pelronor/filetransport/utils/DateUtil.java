package com.pelronor.filetransport.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    /**
     * RFC 822 date in GMT, as sent in the date header and signed, e.g.
     * "Tue, 05 Mar 2024 08:09:10 GMT".
     */
    public static String formatRfc822Date(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }
}

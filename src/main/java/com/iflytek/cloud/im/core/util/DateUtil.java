/*
 * Formats timestamps as readable text.
 */
package com.iflytek.cloud.im.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * A time in milliseconds as "yyyy-MM-dd HH:mm:ss.SSS" in the local zone.
     */
    public static String formatTime(long time) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; e.g. 0
        // in the UTC zone gives "1970-01-01 00:00:00.000".
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time));
    }
}

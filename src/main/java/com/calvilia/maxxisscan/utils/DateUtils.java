package com.calvilia.maxxisscan.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the date pickers' results.
 */
public class DateUtils {

    /** The date as text in the given pattern (e.g. "yyyy-MM-dd"). */
    public static String getTime(Date date, String pattern) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. A null date
        // throws.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}

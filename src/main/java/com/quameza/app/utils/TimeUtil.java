/*
 * Formats epoch milliseconds as local date-time text through one shared formatter, and turns zero
 * into an empty string.
 */
package com.quameza.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    public static SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String getDate(long timestampMillis) {
        if (timestampMillis == 0) {
            return "";
        }
        Date date = new Date(timestampMillis);
        return sd.format(date);
    }
}

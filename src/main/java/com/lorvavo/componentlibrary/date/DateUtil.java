/*
 * Converts between text and Date with a caller-given SimpleDateFormat pattern, with Locale.CHINA
 * fixed for names in the pattern. parse gives null for null or non-matching text, and format gives
 * an empty string for a null date. Chained, a bad input shows as blank rather than failing.
 */
package com.lorvavo.componentlibrary.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 * Text to date and back with a SimpleDateFormat pattern, in the device's time zone.
 */
public class DateUtil {

    /**
     * Reads text in the given pattern; null when the text is null or does not match.
     */
    public static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            // A new SimpleDateFormat per call, because instances hold parse state and are not
            // thread-safe. ParseException, for text that does not fit the pattern, becomes null.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Writes the date in the given pattern; "" for a null date (so a failed parse shows nothing).
     */
    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // Locale.CHINA decides the text of any month or weekday names the pattern asks for.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}

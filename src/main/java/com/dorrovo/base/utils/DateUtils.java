/*
 * Date formatting helpers on China locale patterns. parseDate turns the full date-time text into a
 * Date, and getHHmm reuses it, giving an empty string for unparseable input. Each call builds its
 * own SimpleDateFormat, so no formatter instance is shared between threads.
 */
package com.dorrovo.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Description:日期格式化
 */
public class DateUtils {

    /**
     * Layout parseDate expects.
     */
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static String getMonthStr(Date date) {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(date);
    }

    public static String getYyyyMmDd(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; null when the text does not fit.
     */
    public static Date parseDate(String text) {
        try {
            return new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            // Text that doesn't start with the expected layout gives null rather than an
            // exception.
            return null;
        }
    }

    public static String getHHmm(String dateTime) {
        Date date = parseDate(dateTime);
        return date == null ? "" : new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
    }
}

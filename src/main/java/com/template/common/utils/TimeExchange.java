/*
 * Formats the current time and given dates into the string shapes used in payloads and range
 * queries. It also parses strings back into dates.
 */
package com.template.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间转换工具
 */
public class TimeExchange {

    /**
     * 当前时间戳（秒）
     */
    public static String DateNowTimeStamp() {
        // Integer division drops the milliseconds, so 12,345,999 ms becomes "12345".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 当天日期 yyyy-MM-dd
     */
    public static String getDate() {
        // Each call creates a new SimpleDateFormat, so no formatter is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * 当前月份 yyyy-MM
     */
    public static String getMonth() {
        return new SimpleDateFormat("yyyy-MM").format(new Date());
    }

    public static String getStartOfDayStr(Date date) {
        // Adds fixed times of day to the date part. The start and end strings together cover a
        // whole day for inclusive range filters.
        return new SimpleDateFormat("yyyy-MM-dd").format(date) + " 00:00:00";
    }

    public static String getEndOfDayStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date) + " 23:59:59";
    }

    /**
     * 字符串转日期，格式不符时返回null
     */
    public static Date StringToDate(String date, String pattern) {
        try {
            // parse reads from the start of the text and can stop before the end, so trailing
            // characters after a matching prefix are not rejected.
            return new SimpleDateFormat(pattern).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}

/*
 * Formats the current date, in the JVM default time zone, as an eight-digit year-month-day string.
 */
package com.template.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 当天日期 yyyyMMdd
     */
    public static String getYYYYMMdd() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }
}

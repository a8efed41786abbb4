package com.template.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间转换工具（水电表统计）
 */
public class TimeExchange2 {

    /**
     * 当前月份 yyyy-MM
     */
    public static String getMonth() {
        return new SimpleDateFormat("yyyy-MM").format(new Date());
    }

    /**
     * 当天日期 yyyy-MM-dd
     */
    public static String getDateStr() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}

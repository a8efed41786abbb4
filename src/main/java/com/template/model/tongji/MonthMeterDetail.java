/*
 * One month's total usage: a month string with its BigDecimal amount.
 */
package com.template.model.tongji;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 月用量
 */
@Data
public class MonthMeterDetail {

    //月份 yyyy-MM
    private String month;

    private BigDecimal amount;
}

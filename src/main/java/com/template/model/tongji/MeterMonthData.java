package com.template.model.tongji;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 水电表日/月用量数据
 */
@Data
public class MeterMonthData {

    private Integer meterId;

    private String meterNo;

    private Integer userId;

    private String userName;

    //类型：1水 2电
    private Integer type;

    //月份 yyyy-MM
    private String month;

    //日期 yyyy-MM-dd
    private String day;

    //用量
    private BigDecimal amount;
}

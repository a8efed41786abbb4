package com.template.model.tongji;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 当月每日用量折线图
 */
@Data
public class DAll {

    //日期
    private List<String> days;

    //用量
    private List<BigDecimal> values;
}

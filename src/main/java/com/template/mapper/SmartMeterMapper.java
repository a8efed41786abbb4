/*
 * Declares the MyBatis statements behind meter usage statistics. Daily and monthly usage rows are
 * written and cleared per period key, and the read methods rank users or total usage by day or by
 * month for a meter type. The SQL is bound to each method by its name.
 */
package com.template.mapper;

import com.template.model.tongji.MeterMonthData;
import com.template.model.tongji.Tj;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 水电表日/月用量 Mapper 接口
 */
@Repository
public interface SmartMeterMapper {

    /**
     * Takes the same day key as insertDayMeter, so a day's rows can be cleared before they are
     * written again.
     */
    int deleteDayMeter(@Param("day") String day);

    /**
     * 按读数计算并保存每块表当天用量
     */
    int insertDayMeter(@Param("day") String day);

    int deleteMonthMeter(@Param("month") String month);

    /**
     * 按日用量汇总保存每块表当月用量
     */
    int insertMonthMeter(@Param("month") String month);

    /**
     * 按用户汇总用量排名（day 为空时按 month 查月用量表）
     */
    List<Tj> userRank(@Param("type") int type, @Param("month") String month, @Param("day") String day);

    /**
     * 当月每日总用量
     */
    List<MeterMonthData> dayTotals(@Param("type") int type, @Param("month") String month);

    /**
     * 当年每月总用量
     */
    List<MeterMonthData> monthTotals(@Param("type") int type, @Param("year") String year);

    List<MeterMonthData> queryMeterMonth(MeterMonthData query);

    List<MeterMonthData> queryMeterDay(MeterMonthData query);
}

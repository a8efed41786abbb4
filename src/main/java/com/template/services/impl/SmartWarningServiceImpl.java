/*
 * Warning records service. CRUD goes through the mapper, the admin page filters by name and state,
 * and the mini-program page filters by type and by one calendar day, newest first.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.SmartWarningMapper;
import com.template.model.pojo.SmartWarning;
import com.template.model.result.PageUtils;
import com.template.services.SmartWarningService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 预警信息 服务实现类
 */
@Service
public class SmartWarningServiceImpl extends ServiceImpl<SmartWarningMapper, SmartWarning> implements SmartWarningService {

    @Autowired
    private SmartWarningMapper smartWarningMapper;

    @Override
    public int insertSmartWarning(SmartWarning smartWarning) {
        return smartWarningMapper.insert(smartWarning);
    }

    @Override
    public int updateSmartWarning(SmartWarning smartWarning) {
        return smartWarningMapper.updateById(smartWarning);
    }

    /**
     * 按姓名模糊查询、按处理状态筛选，为空时不筛选
     */
    @Override
    public PageUtils<SmartWarning> queryPageSmartWarnings(int currentPage, int pageCount, String name, String state) {
        Page<SmartWarning> page = new Page<>(currentPage, pageCount);
        QueryWrapper<SmartWarning> queryWrapper = new QueryWrapper<>();
        // Each condition applies only when its text is non-blank; state must equal the statu
        // column, while name only needs to appear inside warning_name.
        queryWrapper.like(StringUtils.hasText(name), "warning_name", name)
                .eq(StringUtils.hasText(state), "statu", state);
        IPage<SmartWarning> result = smartWarningMapper.selectPage(page, queryWrapper);
        return new PageUtils<>(result);
    }

    @Override
    public int deleteSmartWarningById(int id) {
        return smartWarningMapper.deleteById(id);
    }

    @Override
    public SmartWarning getSmartById(int id) {
        return smartWarningMapper.selectById(id);
    }

    @Override
    public List<String> warningType() {
        return smartWarningMapper.warningType();
    }

    /**
     * 小程序预警记录：按类型（"全部"或为空时不筛选）、按日期 yyyy-MM-dd（为空时不筛选）
     */
    @Override
    public PageUtils<SmartWarning> pageWarning(int currentPage, int pageCount, String type, String dateTime) {
        Page<SmartWarning> page = new Page<>(currentPage, pageCount);
        QueryWrapper<SmartWarning> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq(StringUtils.hasText(type) && !"全部".equals(type), "type", type);
        if (StringUtils.hasText(dateTime)) {
            // 与接口返回的时间一致，按东八区的一天计算
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
            // A day string parses to its midnight in UTC+8, which is 16:00 of the previous day in
            // UTC; the upper bound adds exactly 24 hours to that instant.
            dayFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            try {
                Date day = dayFormat.parse(dateTime);
                // ge on midnight and lt on the next midnight make the window half-open, so a
                // record at exactly the next midnight counts for the following day.
                queryWrapper.ge("date_time", day)
                        .lt("date_time", new Date(day.getTime() + 24 * 60 * 60 * 1000L));
            } catch (ParseException e) {
                // SimpleDateFormat is lenient and reads only a leading match, so only text it
                // cannot parse at all lands here; a month of 13 rolls into the next year instead.
                throw new IllegalArgumentException("日期格式错误：" + dateTime, e);
            }
        }
        // The ordering is added after the filters, so it applies whether or not a date was given.
        queryWrapper.orderByDesc("date_time");
        IPage<SmartWarning> result = smartWarningMapper.selectPage(page, queryWrapper);
        return new PageUtils<>(result);
    }
}

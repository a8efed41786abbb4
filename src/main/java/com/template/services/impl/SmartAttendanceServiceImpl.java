/*
 * Reads attendance records through MyBatis-Plus, bounded by optional start and end values compared
 * against the attend_time column, with either bound dropped when it is blank.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.SmartAttendanceMapper;
import com.template.model.pojo.SmartAttendance;
import com.template.services.SmartAttendanceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class SmartAttendanceServiceImpl extends ServiceImpl<SmartAttendanceMapper, SmartAttendance> implements SmartAttendanceService {

    @Autowired
    private SmartAttendanceMapper smartAttendanceMapper;

    /**
     * @param startDate 开始日期
     * @param endDate 结束日期
     * @return java.util.List<com.template.model.pojo.SmartAttendance>
     * @Description 查询考勤列表
     */
    @Override
    public List<SmartAttendance> queryAttendances(String startDate, String endDate) {
        // Each bound is added only when hasText is true, so null, empty or whitespace-only input
        // adds no condition, and with both blank every attendance row is returned. The bounds are
        // inclusive: ge and le keep records equal to either end.
        QueryWrapper<SmartAttendance> queryWrapper = new QueryWrapper<>();

        queryWrapper.ge(StringUtils.hasText(startDate), "attend_time", startDate);
        queryWrapper.le(StringUtils.hasText(endDate), "attend_time", endDate);

        List<SmartAttendance> result = smartAttendanceMapper.selectList(queryWrapper);
        return result;
    }

}

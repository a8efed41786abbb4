package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.SmartAttendance;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 考勤记录表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface SmartAttendanceMapper extends BaseMapper<SmartAttendance> {

}

/*
 * Adds one time-window query to the MyBatis-Plus generic attendance service.
 */
package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.SmartAttendance;

import java.util.List;

/**
* @description 针对表【smart_attendance】的数据库操作Service
*/
public interface SmartAttendanceService extends IService<SmartAttendance> {

    /**
     * Both bounds are passed as strings, so callers fix their format.
     */
    List<SmartAttendance> queryAttendances(String startTime, String endTime);
}

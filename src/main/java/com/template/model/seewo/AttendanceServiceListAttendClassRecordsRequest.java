/*
 * Binds the param to the Seewo endpoint path for class attendance records, and tells the SDK to
 * parse the reply into the matching result class.
 */
package com.template.model.seewo;

import com.seewo.open.sdk.SeewoRequest;

/**
 * 希沃：查询上课考勤记录 请求
 */
public class AttendanceServiceListAttendClassRecordsRequest extends SeewoRequest<AttendanceServiceListAttendClassRecordsResult> {

    public AttendanceServiceListAttendClassRecordsRequest(AttendanceServiceListAttendClassRecordsParam param) {
        super("/attendance/service/list-attend-class-records", param, AttendanceServiceListAttendClassRecordsResult.class);
    }
}

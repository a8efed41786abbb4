/*
 * Binds the param to the Seewo endpoint path that lists a class's attendance events, and names the
 * result class the SDK parses the reply into.
 */
package com.template.model.seewo;

import com.seewo.open.sdk.SeewoRequest;

/**
 * 希沃：按班级查询考勤课程 请求
 */
public class AttendanceRuleListEventByClazzRequest extends SeewoRequest<AttendanceRuleListEventByClazzResult> {

    public AttendanceRuleListEventByClazzRequest(AttendanceRuleListEventByClazzParam param) {
        super("/attendance/rule/list-event-by-clazz", param, AttendanceRuleListEventByClazzResult.class);
    }
}

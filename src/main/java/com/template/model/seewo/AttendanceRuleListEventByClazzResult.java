/*
 * Mirrors the reply of the class event listing: a code and a message, with data holding a list of
 * events, and each event mapping only its rule id.
 */
package com.template.model.seewo;

import java.util.List;

import lombok.Data;

/**
 * 希沃：按班级查询考勤课程 结果
 */
@Data
public class AttendanceRuleListEventByClazzResult {

    private ResponseBody responseBody;

    @Data
    public static class ResponseBody {
        private String code;
        private String message;
        private ResponseData data;
    }

    @Data
    public static class ResponseData {
        private List<EventsItem> events;
    }

    @Data
    public static class EventsItem {
        //课程规则id
        private String ruleId;
    }
}

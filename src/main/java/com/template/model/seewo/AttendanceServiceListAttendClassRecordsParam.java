/*
 * Builds the body for the Seewo query of class attendance records, nested as requestBody and then
 * query. Builders set the event, date, class, grade, school and attendance type. grade and
 * attendType are Integers that stay null unless set.
 */
package com.template.model.seewo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 希沃：查询上课考勤记录 参数
 */
@Data
public class AttendanceServiceListAttendClassRecordsParam {

    private RequestBody requestBody;

    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class RequestBody {
        private Query query;
    }

    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Query {
        private String eventId;
        //考勤日期 yyyy-MM-dd
        private String attendDate;
        private String appId;
        private Integer grade;
        private String classUid;
        private String schoolUid;
        private Integer attendType;
    }
}

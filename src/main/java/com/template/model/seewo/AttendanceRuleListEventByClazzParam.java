/*
 * Builds the body for the Seewo query that lists a class's attendance events on a date, with the
 * query nested inside requestBody. Builders on the inner classes let callers set the app id,
 * school, class, date and paging in one expression.
 */
package com.template.model.seewo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 希沃：按班级查询考勤课程 参数
 */
@Data
public class AttendanceRuleListEventByClazzParam {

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
        private String appId;
        private String schoolUid;
        //日期 yyyy-MM-dd
        private String date;
        private String classUid;
        private Integer page;
        private Integer pageSize;
    }
}

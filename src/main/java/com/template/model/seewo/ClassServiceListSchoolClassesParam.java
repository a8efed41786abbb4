/*
 * Builds the body for the Seewo call that lists a school's classes; it needs only the app id and
 * the school uid inside requestBody.query.
 */
package com.template.model.seewo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 希沃：查询学校班级列表 参数
 */
@Data
public class ClassServiceListSchoolClassesParam {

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
    }
}

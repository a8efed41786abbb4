/*
 * Builds the body for the Seewo call that creates a class by name in a school, with the query
 * nested under requestBody. The inner builders fill the app id, school uid and class name.
 */
package com.template.model.seewo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 希沃：创建班级 参数
 */
@Data
public class ClassServiceCreateClassParam {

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
        private String className;
    }
}

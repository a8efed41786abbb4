/*
 * Holds a parsed class-list reply: responseBody carries code and message, and its data holds the
 * classes list, each with a class uid and name.
 */
package com.template.model.seewo;

import java.util.List;

import lombok.Data;

/**
 * 希沃：查询学校班级列表 结果
 */
@Data
public class ClassServiceListSchoolClassesResult {

    private ResponseBody responseBody;

    @Data
    public static class ResponseBody {
        private String code;
        private String message;
        private ResponseData data;
    }

    @Data
    public static class ResponseData {
        private List<ClassesItem> classes;
    }

    @Data
    public static class ClassesItem {
        //班级uid
        private String classUid;
        private String className;
    }
}

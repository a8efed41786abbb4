/*
 * Mirrors the class-creation reply: a code and a message, with data giving the new class's uid and
 * name, and the uid matches a class's classUid field.
 */
package com.template.model.seewo;

import lombok.Data;

/**
 * 希沃：创建班级 结果
 */
@Data
public class ClassServiceCreateClassResult {

    private ResponseBody responseBody;

    @Data
    public static class ResponseBody {
        private String code;
        private String message;
        private ResponseData data;
    }

    @Data
    public static class ResponseData {
        //班级uid
        private String classUid;
        private String className;
    }
}

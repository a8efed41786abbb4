/*
 * Mirrors the attendance records reply: a code and a message, then a class uid and one record per
 * student giving uid, name, code, time and status. attendTime holds only a time of day, so a full
 * timestamp also needs the date sent in the query.
 */
package com.template.model.seewo;

import java.util.List;

import lombok.Data;

/**
 * 希沃：查询上课考勤记录 结果
 */
@Data
public class AttendanceServiceListAttendClassRecordsResult {

    private ResponseBody responseBody;

    @Data
    public static class ResponseBody {
        private String code;
        private String message;
        private ResponseData data;
    }

    @Data
    public static class ResponseData {
        private String classUid;
        private List<RecordsItem> records;
    }

    @Data
    public static class RecordsItem {
        private String userUid;
        private String userName;
        private String studentCode;
        //考勤时间 HH:mm:ss
        private String attendTime;
        //考勤状态
        private Integer status;
    }
}

/*
 * Stores one attendance record. It pairs the local user and class ids with the Seewo user and
 * class uids, name and student code, plus the attendance time and status. Times are serialised as
 * yyyy-MM-dd HH:mm:ss in GMT+8.
 */
package com.template.model.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 考勤记录表
 */
@Data
public class SmartAttendance implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    private Integer userId;

    //希沃用户uid
    private String userUid;

    private Integer classId;

    //希沃班级uid
    private String classUid;

    private String xwUserName;

    private String xwStudentCode;

    //考勤时间
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date attendTime;

    //考勤状态
    private Integer status;
}

/*
 * One visitor booking row for paged lists: contact, type, student visited, agency, time, reason
 * and status.
 */
package com.template.model.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

import lombok.Data;

/**
 * 访客预约记录
 */
@Data
public class VisitorPageVo {

    private Integer id;

    private String name;

    private String phone;

    private Integer type;

    //探访学生姓名
    private String studentName;

    //到访部门名称
    private String agencyName;

    /**
     * Jackson writes this Date as text in this pattern, using UTC+8 rather than the server's zone.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date visitTime;

    private String reason;

    private Integer status;
}

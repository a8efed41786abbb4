/*
 * Names a duty and marks through categoryId whether it applies to students or teachers. Its
 * creation time is formatted for JSON in GMT+8.
 */
package com.template.model.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 职务表
 */
@Data
public class SmartDuties implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    //职务名称
    private String name;

    //职务类型：1学生 2老师
    private Integer categoryId;

    //创建时间
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
}

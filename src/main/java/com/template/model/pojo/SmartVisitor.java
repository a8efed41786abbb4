/*
 * Holds a visit booking by a student's parent or by another visitor, as set by type. It carries
 * the visitor's phone and ID card, the student or department visited, the visit time and reason,
 * and a review status. Both dates use yyyy-MM-dd HH:mm:ss in GMT+8.
 */
package com.template.model.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 访客预约表
 */
@Data
public class SmartVisitor implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    //访客姓名
    private String name;

    //访客电话
    private String phone;

    //访客身份证号
    private String idCard;

    //预约类型：1学生家长 2其他访客
    private Integer type;

    //预约人id
    private Integer userId;

    //探访学生id
    private Integer studentId;

    //到访部门id
    private Integer agencyId;

    //到访时间
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date visitTime;

    //来访事由
    private String reason;

    //状态：0待审核 1通过 2拒绝
    private Integer status;

    //创建时间
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
}

/*
 * Carries a parent's visit booking. The booker, the student, the visitor's name and the visit time
 * are required, while phone, ID card and reason may be left empty. visitTime is parsed from
 * yyyy-MM-dd HH:mm:ss in GMT+8.
 */
package com.template.model.request;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 功能描述：学生家长预约
 *
 */
@Data
public class parentsAppointmentRequest {

    @NotNull(message = "预约人不能为空")
    private Integer userId;

    @NotNull(message = "学生不能为空")
    private Integer studentId;

    @NotBlank(message = "访客姓名不能为空")
    private String name;

    private String phone;

    private String idCard;

    @NotNull(message = "到访时间不能为空")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date visitTime;

    private String reason;

}

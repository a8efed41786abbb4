/*
 * Represents a school grade with a name, an ordering number and an outside platform's grade
 * number; classes refer to it through gradeId. Validation rejects a blank name or a null number,
 * and createTime serialises in GMT+8.
 */
package com.template.model.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 年级表
 */
@Data
public class SmartGrade implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    //年级名称
    @NotBlank(message = "年级名称不能为空")
    private String name;

    //年级序号
    @NotNull(message = "年级序号不能为空")
    private Integer gradeNo;

    //百胜平台年级编号
    private String bsGradeNo;

    //创建时间
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
}

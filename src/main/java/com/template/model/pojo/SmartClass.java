/*
 * Represents a class within a grade and carries the ids it has in two outside systems: a platform
 * class number and a Seewo class uid. When the object is validated, a missing grade id or a blank
 * name is rejected. createTime serialises as yyyy-MM-dd HH:mm:ss in GMT+8.
 */
package com.template.model.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 班级表
 */
@Data
public class SmartClass implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    //年级id
    @NotNull(message = "年级不能为空")
    private Integer gradeId;

    //班级名称
    @NotBlank(message = "班级名称不能为空")
    private String name;

    //班级序号
    private Integer classNo;

    //百胜平台班级编号
    private String bsClassNo;

    //希沃班级uid
    private String classUid;

    //创建时间
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
}

/*
 * Represents a department in a tree where parentId points to the parent department's id, plus an
 * outside platform's department number. createTime serialises in GMT+8.
 */
package com.template.model.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 部门表
 */
@Data
public class SmartDepartment implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    //上级部门id，0为顶级
    private Integer parentId;

    //部门名称
    private String name;

    //百胜平台部门编号
    private String bsDepartmentNo;

    //创建时间
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
}

/*
 * Defines a permission group as a named set of menus. The menus are held in one comma-separated
 * string of ids, so adding or removing a menu means rewriting that string.
 */
package com.template.model.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 权限组表
 */
@Data
public class SmartAuthorGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    //权限组名称
    private String name;

    //菜单id，逗号分隔
    private String menuIds;

    //逻辑删除 未删除：0；删除：1
    private Integer deleted;

    //创建时间
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
}

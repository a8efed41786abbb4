/*
 * Names a menu entry and the route it opens. Permission groups list menus by these ids in a
 * comma-separated string.
 */
package com.template.model.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 菜单表
 */
@Data
public class SmartMenu implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    //菜单名称
    private String name;

    //路由
    private String route;

    //创建时间
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
}

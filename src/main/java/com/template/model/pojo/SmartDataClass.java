/*
 * Describes a kind of data source by its name and JDBC driver class. @TableId maps dsClsId to the
 * ds_cls_id key column.
 */
package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.TableId;

import java.io.Serializable;

import lombok.Data;

/**
 * 数据源类型
 */
@Data
public class SmartDataClass implements Serializable {

    private static final long serialVersionUID = 1L;

    //主键id
    @TableId("ds_cls_id")
    private Integer dsClsId;

    //类型名称
    private String dsClsName;

    //JDBC驱动
    private String dsClsDriver;
}

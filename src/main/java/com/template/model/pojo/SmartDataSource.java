/*
 * Holds one data source's connection settings, status, usage counts and timestamps as a
 * MyBatis-Plus entity. Lombok generates its accessors, and its setters return the object so calls
 * can be chained.
 */
package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

@Accessors(chain = true)
@Data
@ApiModel(value = "SmartDataSource对象", description = "数据源配置")
public class SmartDataSource implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns this key on insert (IdType.AUTO), so it is null before saving.
     */
    @ApiModelProperty("主键id")
    @TableId(value = "ds_id", type = IdType.AUTO)
    private Integer dsId;

    @ApiModelProperty("数据源类型id")
    private Integer dsClsId;

    @ApiModelProperty("数据源名称")
    private String dsName;

    @ApiModelProperty("数据源连接地址")
    private String dsUrl;

    @ApiModelProperty("数据源用户")
    private String dsUser;

    @ApiModelProperty("数据源密码")
    private String dsPassword;

    @ApiModelProperty("数据源状态：0异常，1正常")
    private Integer dsStatus;

    @ApiModelProperty("数据源描述")
    private String dsDescrition;

    @ApiModelProperty("来源数据库使用次数")
    private Integer dsSource;

    @ApiModelProperty("目的数据库使用次数")
    private Integer dsTarget;

    /**
     * Jackson writes and reads both dates as year-month-day hour:minute:second text in the GMT+8
     * zone, not as epoch numbers.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @ApiModelProperty("创建时间")
    private Date dsCreateTime;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @ApiModelProperty("更新时间")
    private Date dsUpdateTime;

    /**
     * Not a table column (exist = false), so MyBatis-Plus leaves it out of generated SQL; it stays
     * null unless code sets it.
     */
    @ApiModelProperty("数据源名称")
    @TableField(exist = false)
    private String dsClsName;

}

/*
 * Stores an alert event with the person's name, the event type, place, time and image. It also
 * holds a handling status and a remark, which match the id and remark carried by the warning
 * handling request.
 */
package com.template.model.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 预警信息表
 */
@Data
public class SmartWarning implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    //姓名
    private String warningName;

    //事件类型
    private String type;

    //地点
    private String location;

    //时间
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date dateTime;

    //备注
    private String remark;

    //处理状态：0未处理 1已处理
    private Integer statu;

    //图片
    private String image;

    //创建时间
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
}

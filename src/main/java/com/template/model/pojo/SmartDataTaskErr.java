/*
 * Logs a message from a sync task run with a count and time, tied to its task by eTaskId. Jackson
 * reads the fields directly and ignores getters, so JSON keys match the field names exactly.
 */
package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 数据同步运行日志（JSON 用字段名 eMsg 等，而非 getEMsg 推出的 emsg）
 */
@Data
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
public class SmartDataTaskErr implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId("e_id")
    private Integer eId;

    //任务id
    private Integer eTaskId;

    //信息
    private String eMsg;

    //次数
    private Integer eNum;

    //时间
    private String eDateTime;

    /**
     * eDateTime is a free-form string, while this creation time is a Date formatted in GMT+8.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date eCreateTime;

    //任务名称
    @TableField(exist = false)
    private String tkName;
}

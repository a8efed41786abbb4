/*
 * Records one operation of the data exchange center: what was done, from which menu, the request
 * address and path, when it happened and whether it succeeded. logActionStatus is 1 on success and
 * 0 on failure. @TableId binds logId to the log_id column.
 */
package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 数据交换中心操作日志
 */
@Data
public class SmartDataSourceLog implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId("log_id")
    private Integer logId;

    //操作名称
    private String logName;

    //操作菜单
    private String logMenu;

    //操作内容
    private String logContent;

    //操作类型
    private String logType;

    //请求地址
    private String logIp;

    //请求路径
    private String logUrl;

    //操作时间
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date logTime;

    //操作状态：0失败 1成功
    private Integer logActionStatus;
}

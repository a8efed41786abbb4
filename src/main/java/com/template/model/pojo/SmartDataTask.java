/*
 * Defines a data sync task. The task reads rows from a source data source with tkSql and writes
 * them into a destination table, mapping columns through a JSON array and matching rows on the
 * swapped primary key fields. It also holds batch sizing, run mode, cron schedule and running
 * state, and tkDeleted soft-deletes it.
 */
package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 数据同步任务
 */
@Data
public class SmartDataTask implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId("tk_id")
    private Integer tkId;

    //任务名称
    private String tkName;

    //所属部门id
    private Integer tkDtId;

    //源数据源id
    private Integer tkDsIdSource;

    //同步策略
    private Integer tkSyncPolicy;

    //交换方式
    private Integer tkExchangeType;

    //源查询sql
    private String tkSql;

    //目标数据源id
    private Integer tkDsIdDestination;

    //目标表：表名[注释]
    private String tkDestTable;

    private String tkExchangeServer;

    private Integer tkExchangeServerId;

    //每批条数：0默认 1手动
    private Integer tkOptCfgAutoManual;

    //手动每批条数
    private Integer tkOptCfgRsNum;

    //默认每批条数
    private Integer tkOptCfgDefaultRsNum;

    private Integer tkOptCfgThreadsNum;

    //错误数据：0记录
    private Integer tkRsIncorrectData;

    private String tkDsSourceCharset;

    private String tkDsDestinationCharset;

    //字段对应关系（JSON数组）
    private String tkColRelationship;

    //交换主键字段
    private String tkSwappedPrimaryKeys;

    //cron表达式
    private String tkCron;

    //运行方式：0手动 1自动
    private Integer tkManualOrAuto;

    private Integer tkExeType;

    private Integer tkRepetTime;

    //状态：0停止 1运行 2暂停
    private Integer tkActivation;

    private String tkDescrition;

    //逻辑删除：0未删除 1删除
    private Integer tkDeleted;

    //下次执行时间
    private String tkNextExeTime;

    /**
     * Unlike tkNextExeTime, which is a plain string, the creation time is a Date formatted for
     * JSON as yyyy-MM-dd HH:mm:ss in GMT+8.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date tkCreateTime;
}

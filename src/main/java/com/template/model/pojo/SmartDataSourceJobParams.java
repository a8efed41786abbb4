/*
 * Gathers a data source's connection URL, user and password together with its type name and driver
 * in one flat object, so a job needs no join to connect.
 */
package com.template.model.pojo;

import lombok.Data;

/**
 * 定时任务使用的数据源连接参数
 */
@Data
public class SmartDataSourceJobParams {

    private Integer dsId;

    private Integer dsClsId;

    private String dsClsName;

    private String dsClsDriver;

    private String dsName;

    private String dsUrl;

    private String dsUser;

    private String dsPassword;

    private Integer dsStatus;

    private String dsDescrition;

    private Integer dsSource;

    private Integer dsTarget;
}

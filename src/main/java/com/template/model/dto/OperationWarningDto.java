/*
 * Carries a warning's id and the remark recorded when it is handled.
 */
package com.template.model.dto;

import lombok.Data;

/**
 * 预警处理参数
 */
@Data
public class OperationWarningDto {

    private Integer id;

    //处理备注
    private String remark;
}

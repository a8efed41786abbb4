/*
 * Carries input for creating a class. The name arrives as className, while the stored class entity
 * calls it name.
 */
package com.template.model.request;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 功能描述：班级
 *
 */
@Data
public class insertSmartClassRequest {

    @NotNull(message = "年级不能为空")
    private Integer gradeId;

    @NotBlank(message = "班级名称不能为空")
    private String className;

    private Integer classNo;

}

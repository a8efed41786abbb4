/*
 * Carries a class update. Only id is required, so any other field may arrive as null.
 */
package com.template.model.request;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 功能描述：班级
 *
 */
@Data
public class updateClassRequest {

    @NotNull(message = "数据ID不能为空")
    private Integer id;

    private Integer gradeId;

    private String name;

    private Integer classNo;

}

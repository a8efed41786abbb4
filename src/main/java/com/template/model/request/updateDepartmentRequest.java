/*
 * Carries a department update in which id, name and parent are all required, so each call must
 * restate the full record.
 */
package com.template.model.request;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 功能描述：部门
 *
 */
@Data
public class updateDepartmentRequest {

    @NotNull(message = "数据ID不能为空")
    private Integer id;

    @NotBlank(message = "部门名称不能为空")
    private String name;

    @NotNull(message = "上级部门不能为空")
    private Integer parentId;

}

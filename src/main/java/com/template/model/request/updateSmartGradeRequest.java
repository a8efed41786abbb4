/*
 * Carries a grade update with all three fields required. The name arrives as gradeName, while the
 * grade entity calls it name.
 */
package com.template.model.request;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 功能描述：年级
 *
 */
@Data
public class updateSmartGradeRequest {

    @NotNull(message = "数据ID不能为空")
    private Integer id;

    @NotBlank(message = "年级名称不能为空")
    private String gradeName;

    @NotNull(message = "年级序号不能为空")
    private Integer gradeNo;

}

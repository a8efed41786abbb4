/*
 * Request body for creating a duty; validation requires a non-blank name and a non-null category
 * id.
 */
package com.template.model.request;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 功能描述：职务
 *
 */
@Data
public class insertDutiesRequest {

    @NotBlank(message = "职务名称不能为空")
    private String name;

    @NotNull(message = "职务类型不能为空")
    private Integer categoryId;

}

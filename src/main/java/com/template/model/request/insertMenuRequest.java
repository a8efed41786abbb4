/*
 * Request body for creating a menu; both the name and the route must be non-blank.
 */
package com.template.model.request;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 功能描述：菜单
 *
 */
@Data
public class insertMenuRequest {

    @NotBlank(message = "菜单名称不能为空")
    private String name;

    @NotBlank(message = "菜单路由不能为空")
    private String route;

}

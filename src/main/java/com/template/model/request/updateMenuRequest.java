/*
 * Carries a menu update; none of its fields is validated.
 */
package com.template.model.request;

import lombok.Data;

/**
 * 功能描述：菜单
 *
 */
@Data
public class updateMenuRequest {

    private Integer id;

    private String name;

    private String route;

}

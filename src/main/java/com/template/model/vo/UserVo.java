/*
 * A user list row that joins the user's card number and identity with their department id and
 * name, plus an isPush value.
 */
package com.template.model.vo;

import lombok.Data;

/**
 * 用户列表
 */
@Data
public class UserVo {

    private Integer id;

    private String name;

    private String cardNo;

    private Integer identityId;

    private Integer departmentId;

    //部门名称
    private String departmentName;

    private Integer isPush;
}

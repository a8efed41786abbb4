/*
 * Wraps one department number; the snake_case field gives JSON key department_no.
 */
package com.template.model.vo;

import lombok.Data;

/**
 * 百胜平台部门编号
 */
@Data
public class BsDepartmentNoVo {

    private String department_no;
}

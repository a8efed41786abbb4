/*
 * Wraps one grade number; the snake_case field gives JSON key grade_no.
 */
package com.template.model.vo;

import lombok.Data;

/**
 * 百胜平台年级编号
 */
@Data
public class BsGradeNoVo {

    private String grade_no;
}

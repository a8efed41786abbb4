/*
 * Wraps one class number; the snake_case field gives JSON key class_no.
 */
package com.template.model.vo;

import lombok.Data;

/**
 * 百胜平台班级编号
 */
@Data
public class BsClassNoVo {

    private String class_no;
}

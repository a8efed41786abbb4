/*
 * An id and name pair used as one dropdown option.
 */
package com.template.model.vo;

import lombok.Data;

/**
 * 年级下拉列表
 */
@Data
public class SemesterVo {

    private Integer id;

    private String name;
}

/*
 * An id and name pair used as one dropdown option.
 */
package com.template.model.vo;

import lombok.Data;

/**
 * 职务下拉列表
 */
@Data
public class DutiesListVo {

    private Integer id;

    private String name;
}

/*
 * Ties a grade id to its display fields for per-grade class listings.
 */
package com.template.model.vo;

import lombok.Data;

/**
 * 年级统计
 */
@Data
public class GradeVo {

    private Integer id;

    //年级名称
    private String name;

    //班级数
    private Integer classCount;
}

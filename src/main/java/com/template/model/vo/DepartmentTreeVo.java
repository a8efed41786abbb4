/*
 * Department tree node carrying id, name and parent id, with child nodes of the same type nested
 * in children.
 */
package com.template.model.vo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 部门树
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class DepartmentTreeVo {

    private Integer id;

    private String name;

    private Integer parentId;

    //下级部门
    private List<DepartmentTreeVo> children;
}

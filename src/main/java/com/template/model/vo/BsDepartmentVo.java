/*
 * Reply envelope: integer code and msg text, with data kept as a raw string.
 */
package com.template.model.vo;

import lombok.Data;

/**
 * 百胜平台部门接口返回
 */
@Data
public class BsDepartmentVo {

    private Integer code;

    private String msg;

    //加密数据
    private String data;
}

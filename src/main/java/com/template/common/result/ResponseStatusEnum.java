/*
 * Fixed set of response statuses, each pairing an HTTP-style numeric code with a user-facing
 * message; Lombok generates the getters.
 */
package com.template.common.result;

import lombok.Getter;

/**
 * 响应结果状态枚举
 */
@Getter
public enum ResponseStatusEnum {
    SUCCESS(200, "操作成功"),
    FAIL(500, "操作失败"),
    PARAM_ERROR(400, "参数错误");

    private final Integer code;

    private final String message;

    ResponseStatusEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }
}

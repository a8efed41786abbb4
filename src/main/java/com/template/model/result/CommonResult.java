/*
 * Wraps a response in a code, a message and data. The constructor is private, so results are built
 * only through the static ok and fail factories.
 */
package com.template.model.result;

import com.template.common.result.ResponseStatusEnum;

import lombok.Data;

/**
 * 统一返回结果
 */
@Data
public class CommonResult {

    private Integer code;

    private String message;

    private Object data;

    /**
     * The code always comes from the status, but the message is passed in separately so that
     * fail(String) can keep the FAIL code with custom text.
     */
    private CommonResult(ResponseStatusEnum status, String message, Object data) {
        this.code = status.getCode();
        this.message = message;
        this.data = data;
    }

    /**
     * Gives the SUCCESS code and message with null data.
     */
    public static CommonResult ok() {
        return ok(null);
    }

    public static CommonResult ok(Object data) {
        return new CommonResult(ResponseStatusEnum.SUCCESS, ResponseStatusEnum.SUCCESS.getMessage(), data);
    }

    public static CommonResult fail() {
        return fail(ResponseStatusEnum.FAIL);
    }

    /**
     * Keeps the FAIL code but swaps in the given message; every fail variant leaves data null.
     */
    public static CommonResult fail(String message) {
        return new CommonResult(ResponseStatusEnum.FAIL, message, null);
    }

    public static CommonResult fail(ResponseStatusEnum status) {
        return new CommonResult(status, status.getMessage(), null);
    }
}

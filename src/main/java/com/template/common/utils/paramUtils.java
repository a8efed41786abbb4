/*
 * Joins the default messages of all validation errors into one comma-separated string, so two
 * failures give "msgA,msgB" with no spaces between them.
 */
package com.template.common.utils;

import java.util.stream.Collectors;

import org.springframework.validation.BindingResult;
import org.springframework.validation.ObjectError;

/**
 * 参数校验工具
 */
public class paramUtils {

    /**
     * 将校验错误拼接为提示信息
     */
    public static String getParamError(BindingResult bindingResult) {
        return bindingResult.getAllErrors().stream()
                .map(ObjectError::getDefaultMessage)
                .collect(Collectors.joining(","));
    }
}

/*
 * Binds the class-creation param to its Seewo endpoint path and to the result class the SDK parses
 * the reply into.
 */
package com.template.model.seewo;

import com.seewo.open.sdk.SeewoRequest;

/**
 * 希沃：创建班级 请求
 */
public class ClassServiceCreateClassRequest extends SeewoRequest<ClassServiceCreateClassResult> {

    public ClassServiceCreateClassRequest(ClassServiceCreateClassParam param) {
        super("/class/service/create-class", param, ClassServiceCreateClassResult.class);
    }
}

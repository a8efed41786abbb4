/*
 * Binds the class-listing param to its Seewo endpoint path, and names the result class the SDK
 * parses the reply into.
 */
package com.template.model.seewo;

import com.seewo.open.sdk.SeewoRequest;

/**
 * 希沃：查询学校班级列表 请求
 */
public class ClassServiceListSchoolClassesRequest extends SeewoRequest<ClassServiceListSchoolClassesResult> {

    public ClassServiceListSchoolClassesRequest(ClassServiceListSchoolClassesParam param) {
        super("/class/service/list-school-classes", param, ClassServiceListSchoolClassesResult.class);
    }
}

/*
 * Wraps a list of SmartSubjectManage entries in one object, with Lombok-generated chained
 * accessors and a Swagger model description.
 */
package com.template.model.evaluate.student;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

@Data
@Accessors(chain = true)
@ApiModel(value = "SubjectManageList对象", description = "")
public class SubjectManageList {

    public List<SmartSubjectManage> subjectList;
}

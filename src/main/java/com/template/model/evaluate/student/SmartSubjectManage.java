/*
 * Records a subject offered in a given term, with a soft-delete flag where 1 means deleted.
 * Chained setters return the object itself.
 */
package com.template.model.evaluate.student;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ApiModel(value = "SmartSubjectManage对象", description = "学科管理")
public class SmartSubjectManage {

    public Integer id;

    @ApiModelProperty(value = "学科名称")
    public String subjectName;

    @ApiModelProperty(value = "学期")
    public String term;

    @ApiModelProperty(value = "逻辑删除 未删除：0；删除：1")
    public Integer deleted;
}

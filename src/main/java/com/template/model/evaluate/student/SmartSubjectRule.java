/*
 * Defines one scoring rule for a subject in a term and the points it is worth. The subject and
 * term are held as text, not as ids. Setters return this, so calls can be chained.
 */
package com.template.model.evaluate.student;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ApiModel(value = "SmartSubjectRule对象", description = "学科评分标准")
public class SmartSubjectRule {

    public Integer id;

    @ApiModelProperty(value = "学科名称")
    public String subjectName;

    @ApiModelProperty(value = "学期")
    public String term;

    @ApiModelProperty(value = "评分标准")
    public String ruleName;

    @ApiModelProperty(value = "分值")
    public Double scoreNum;

    @ApiModelProperty(value = "逻辑删除 未删除：0；删除：1")
    public Integer deleted;
}

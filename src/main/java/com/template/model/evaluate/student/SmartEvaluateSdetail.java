/*
 * Holds one scored line of a student evaluation: the subject, the rule applied and the points
 * earned, tied to its parent evaluation by evaluateId. Because accessors are chained, each setter
 * returns this, so several can be strung in one expression.
 */
package com.template.model.evaluate.student;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ApiModel(value = "SmartEvaluateSdetail对象", description = "学生评测明细")
public class SmartEvaluateSdetail {

    public Integer id;

    @ApiModelProperty(value = "学生评测id")
    public Integer evaluateId;

    @ApiModelProperty(value = "学科名称")
    public String subjectName;

    @ApiModelProperty(value = "评分标准")
    public String ruleName;

    @ApiModelProperty(value = "获得分数")
    public Double scoreNum;

    @ApiModelProperty(value = "逻辑删除 未删除：0；删除：1")
    public Integer deleted;
}

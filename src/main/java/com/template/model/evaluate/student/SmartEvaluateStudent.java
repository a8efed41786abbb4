/*
 * Holds a student's evaluation for one term, keyed by card number, with an overall score and a
 * written comment, and detail rows point back to its id. Setters return this for chaining, and
 * deleted flags a row as removed instead of dropping it.
 */
package com.template.model.evaluate.student;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ApiModel(value = "SmartEvaluateStudent对象", description = "学生评测")
public class SmartEvaluateStudent {

    public Integer id;

    @ApiModelProperty(value = "编号（学号）")
    public String cardNo;

    @ApiModelProperty(value = "学生姓名")
    public String name;

    @ApiModelProperty(value = "学期")
    public String term;

    @ApiModelProperty(value = "评语")
    public String scoreComment;

    @ApiModelProperty(value = "总分")
    public Double totalScore;

    @ApiModelProperty(value = "逻辑删除 未删除：0；删除：1")
    public Integer deleted;
}

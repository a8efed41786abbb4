/*
 * Defines a teacher scoring item for a term and its score value. Items form a tree through
 * parentId, where 0 marks a top-level item and any other value is the id of the parent item.
 * Setters chain.
 */
package com.template.model.evaluate.teacher;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ApiModel(value = "SmartScoreManage对象", description = "教师评分项目")
public class SmartScoreManage {

    public Integer id;

    @ApiModelProperty(value = "学期")
    public String term;

    @ApiModelProperty(value = "评分项")
    public String scoreItem;

    @ApiModelProperty(value = "父级ID 为0表示是主项")
    public Integer parentId;

    @ApiModelProperty(value = "评分值")
    public Double scoreNum;

    @ApiModelProperty(value = "逻辑删除 未删除：0；删除：1")
    public Integer deleted;
}

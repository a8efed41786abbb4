/*
 * Holds a teacher's evaluation for a term, with points deducted, a total score and the teacher's
 * department id. Setters return this for chaining, and deleted is a soft-delete flag.
 */
package com.template.model.evaluate.teacher;

import com.baomidou.mybatisplus.annotation.TableField;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ApiModel(value = "SmartEvaluateTeacher对象", description = "教师评测")
public class SmartEvaluateTeacher {

    public Integer id;

    @ApiModelProperty(value = "编号（工号）")
    public String cardNo;

    @ApiModelProperty(value = "教师姓名")
    public String name;

    @ApiModelProperty(value = "部门id")
    public Integer departmentId;

    @ApiModelProperty(value = "学期")
    public String term;

    @ApiModelProperty(value = "扣分")
    public Double lowingScore;

    @ApiModelProperty(value = "总分")
    public Double totalScore;

    @ApiModelProperty(value = "逻辑删除 未删除：0；删除：1")
    public Integer deleted;

    /**
     * Because it is marked as not existing in the table, MyBatis-Plus leaves it out of inserts and
     * updates. It only carries a comma-separated list of department ids for filtering queries.
     */
    @ApiModelProperty(value = "查询用：部门id，逗号分隔")
    @TableField(exist = false)
    public String departmentIds;
}

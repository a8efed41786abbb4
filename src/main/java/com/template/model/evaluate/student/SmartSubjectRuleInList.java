/*
 * Bundles the SmartSubjectRule entries of one subject and term; Lombok generates getters, and
 * setters that return this so calls can chain.
 */
package com.template.model.evaluate.student;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

@Data
@Accessors(chain = true)
@ApiModel(value = "SmartSubjectRuleInList对象", description = "")
public class SmartSubjectRuleInList {
    /**
     * 学科名称
     */
    public String subjectName;

    /**
     * 学期
     */
    public String term;

    /**
     * 每个学科下的规则List
     */
    public List<SmartSubjectRule> subjectRuleList;

}

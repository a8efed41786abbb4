/*
 * Wraps a list of per-subject rule groups, each a SmartSubjectRuleInList, in one object described
 * as a Swagger model.
 */
package com.template.model.evaluate.student;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

@Data
@Accessors(chain = true)
@ApiModel(value = "SmartSubjectRuleOutList对象", description = "")
public class SmartSubjectRuleOutList {
    /**
     * 返回规则的列表
     */
    public List<SmartSubjectRuleInList> smartSubjectRuleInLists;
}

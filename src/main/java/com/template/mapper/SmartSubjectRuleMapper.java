/*
 * Offers only the inherited MyBatis-Plus CRUD for SmartSubjectRule, with no custom queries.
 */
package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.evaluate.student.SmartSubjectRule;

public interface SmartSubjectRuleMapper extends BaseMapper<SmartSubjectRule> {

}

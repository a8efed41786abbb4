/*
 * Pairs the inherited MyBatis-Plus CRUD with a parameterless getMaxTerm query that returns a
 * String.
 */
package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.evaluate.student.SmartSubjectManage;

public interface SmartSubjectManageMapper extends BaseMapper<SmartSubjectManage> {

    String getMaxTerm();
}

/*
 * Provides only inherited MyBatis-Plus BaseMapper CRUD for SmartEvaluateStudent, adding no
 * queries.
 */
package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.evaluate.student.SmartEvaluateStudent;

public interface SmartEvaluateStudentMapper extends BaseMapper<SmartEvaluateStudent> {
}

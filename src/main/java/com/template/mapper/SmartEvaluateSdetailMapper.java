/*
 * Provides only inherited MyBatis-Plus BaseMapper CRUD for SmartEvaluateSdetail, adding no
 * queries.
 */
package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.evaluate.student.SmartEvaluateSdetail;

public interface SmartEvaluateSdetailMapper extends BaseMapper<SmartEvaluateSdetail> {
}

/*
 * Adds getMaxTerm to the inherited MyBatis-Plus CRUD; it takes no arguments and returns the term
 * as a String.
 */
package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.evaluate.teacher.SmartScoreManage;

public interface SmartScoreManageMapper extends BaseMapper<SmartScoreManage> {
    /**
     * 获取配置的学期最大值
     *
     * @return
     */
    String getMaxTerm();
}

/*
 * Adds one unannotated averaging query to the inherited MyBatis-Plus CRUD; term and scoreItem bind
 * by their @Param names, and the boxed Double return allows null.
 */
package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.evaluate.teacher.SmartEvaluateTdetail;

import org.apache.ibatis.annotations.Param;

public interface SmartEvaluateTdetailMapper extends BaseMapper<SmartEvaluateTdetail> {

    /**
     * 获取教师指定分数字段下的平均分
     *
     * @param term
     * @param scoreItem
     * @return
     */
    Double getAvgEvaluateScore(@Param("term") String term, @Param("scoreItem") String scoreItem);
}

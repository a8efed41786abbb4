/*
 * Adds one query to the inherited MyBatis-Plus CRUD; getAvgLowingScore returns a boxed Double for
 * the given term, so an empty result arrives as null.
 */
package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.evaluate.teacher.SmartEvaluateTeacher;

import org.apache.ibatis.annotations.Param;

public interface SmartEvaluateTeacherMapper extends BaseMapper<SmartEvaluateTeacher> {

    /**
     * 获取指定学期下的平均分
     *
     * @param term
     * @return
     */
    Double getAvgLowingScore(@Param("term") String term);

}

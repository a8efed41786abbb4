/*
 * Teacher evaluation service on MyBatis-Plus IService. The paged and keyed queries take
 * caller-built QueryWrapper filters, and one term-scoped average is exposed as an aggregate.
 */
package com.template.services;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.evaluate.teacher.SmartEvaluateTeacher;
import com.template.model.result.PageUtils;

import java.util.List;

/**
* @description 针对表【smart_evaluate_teacher】的数据库操作Service
*/
public interface SmartEvaluateTeacherService extends IService<SmartEvaluateTeacher> {

    /**
    * @Description 添加SmartEvaluateTeacher
    * @Param [smartEvaluateTeacher]
    **/
    int insertSmartEvaluateTeacher(SmartEvaluateTeacher smartEvaluateTeacher);

    int updateSmartEvaluateTeacher(SmartEvaluateTeacher smartEvaluateTeacher);

    /**
    * @Description 分页查询 未删除的 SmartEvaluateTeacher
    * @Param [pageNum, pageSize, queryWrapper]
    **/
    PageUtils<SmartEvaluateTeacher> queryPageSmartEvaluateTeacher(int pageNum, int pageSize, QueryWrapper<SmartEvaluateTeacher> queryWrapper);

    /**
    * @Description 逻辑删除 SmartEvaluateTeacher
    * @Param [id]
    **/
    int deleteSmartEvaluateTeacherById(int id);

    /**
     * Single-row lookup by primitive int id.
     */
    SmartEvaluateTeacher getSmartEvaluateTeacherById(int id);

    /**
     * Returns every row with no conditions applied.
     */
    List<SmartEvaluateTeacher> getEvaluateTeacherList();

    /**
     * Unpaged filtered query; the caller's wrapper defines all conditions.
     */
    List<SmartEvaluateTeacher> getEvaluateTeacherByKey(QueryWrapper<SmartEvaluateTeacher> queryWrapper);

    /**
     * Term-scoped average returned as a boxed Double, so the type permits null.
     */
    Double getAvgLowingScore(String term);
}

/*
 * Student evaluation service on MyBatis-Plus IService. Filtering is delegated to callers through
 * QueryWrapper arguments for both the paged and the unpaged keyed query, while the unfiltered list
 * and id lookup need no conditions.
 */
package com.template.services;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.evaluate.student.SmartEvaluateStudent;
import com.template.model.result.PageUtils;

import java.util.List;

/**
* @description 针对表【smart_evaluate_student】的数据库操作Service
*/
public interface SmartEvaluateStudentService extends IService<SmartEvaluateStudent> {

    /**
    * @Description 添加SmartEvaluateStudent
    * @Param [smartEvaluateStudent]
    **/
    int insertSmartEvaluateStudent(SmartEvaluateStudent smartEvaluateStudent);

    int updateSmartEvaluateStudent(SmartEvaluateStudent smartEvaluateStudent);

    /**
    * @Description 分页查询 未删除的 SmartEvaluateStudent
    * @Param [pageNum, pageSize, queryWrapper]
    **/
    PageUtils<SmartEvaluateStudent> queryPageSmartEvaluateStudent(int pageNum, int pageSize, QueryWrapper<SmartEvaluateStudent> queryWrapper);

    /**
    * @Description 逻辑删除 SmartEvaluateStudent
    * @Param [id]
    **/
    int deleteSmartEvaluateStudentById(int id);

    /**
     * Lookup by primitive int id, so a null id cannot be passed.
     */
    SmartEvaluateStudent getSmartEvaluateStudentById(int id);

    /**
     * Unfiltered counterpart of getSmartEvaluateStudentByKey.
     */
    List<SmartEvaluateStudent> getSmartEvaluateStudentList();

    /**
     * Unpaged: every row the wrapper matches comes back in a single list.
     */
    List<SmartEvaluateStudent> getSmartEvaluateStudentByKey(QueryWrapper<SmartEvaluateStudent> queryWrapper);
}

/*
 * Subject rule service on MyBatis-Plus IService. Callers supply QueryWrapper conditions for the
 * paged and keyed queries, and the remaining methods cover id lookup and unfiltered listing.
 */
package com.template.services;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.evaluate.student.SmartSubjectRule;
import com.template.model.result.PageUtils;

import java.util.List;

/**
* @description 针对表【smart_subject_rule】的数据库操作Service
*/
public interface SmartSubjectRuleService extends IService<SmartSubjectRule> {

    /**
    * @Description 添加SmartSubjectRule
    * @Param [smartSubjectRule]
    **/
    int insertSmartSubjectRule(SmartSubjectRule smartSubjectRule);

    int updateSmartSubjectRule(SmartSubjectRule smartSubjectRule);

    /**
    * @Description 分页查询 未删除的SmartSubjectRule
    * @Param [pageNum, pageSize, queryWrapper]
    **/
    PageUtils<SmartSubjectRule> queryPageSmartSubjectRule(int pageNum, int pageSize, QueryWrapper<SmartSubjectRule> queryWrapper);

    /**
    * @Description 逻辑删除 SmartSubjectRule
    * @Param [id]
    **/
    int deleteSmartSubjectRuleById(int id);

    /**
     * Single-row lookup by primitive int id.
     */
    SmartSubjectRule getSmartSubjectRuleById(int id);

    /**
     * Returns all rows with no conditions.
     */
    List<SmartSubjectRule> getSmartSubjectRuleList();

    /**
     * Unpaged filtered query; conditions come only from the caller's wrapper.
     */
    List<SmartSubjectRule> getSmartSubjectRuleByKey(QueryWrapper<SmartSubjectRule> queryWrapper);
}

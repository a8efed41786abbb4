/*
 * Teacher evaluation detail service on MyBatis-Plus IService. It follows the same pattern of
 * caller-built QueryWrapper filters for paged and keyed queries and adds one aggregate that
 * averages a score item within a term.
 */
package com.template.services;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.evaluate.teacher.SmartEvaluateTdetail;
import com.template.model.result.PageUtils;

import java.util.List;

/**
* @description 针对表【smart_evaluate_tdetail】的数据库操作Service
*/
public interface SmartEvaluateTdetailService extends IService<SmartEvaluateTdetail> {

    /**
    * @Description 添加SmartEvaluateTdetail
    * @Param [smartEvaluateTdetail]
    **/
    int insertSmartEvaluateTdetail(SmartEvaluateTdetail smartEvaluateTdetail);

    int updateSmartEvaluateTdetail(SmartEvaluateTdetail smartEvaluateTdetail);

    /**
    * @Description 分页查询 未删除的 SmartEvaluateTdetail
    * @Param [pageNum, pageSize, queryWrapper]
    **/
    PageUtils<SmartEvaluateTdetail> queryPageSmartEvaluateTdetail(int pageNum, int pageSize, QueryWrapper<SmartEvaluateTdetail> queryWrapper);

    /**
    * @Description 逻辑删除 SmartEvaluateTdetail
    * @Param [id]
    **/
    int deleteSmartEvaluateTdetailById(int id);

    SmartEvaluateTdetail getSmartEvaluateTdetailById(int id);

    /**
     * Unfiltered listing; getEvaluateTdetailByKey is the filtered form.
     */
    List<SmartEvaluateTdetail> getEvaluateTdetailList();

    /**
     * Conditions come entirely from the caller's wrapper; no paging is applied.
     */
    List<SmartEvaluateTdetail> getEvaluateTdetailByKey(QueryWrapper<SmartEvaluateTdetail> queryWrapper);

    /**
     * Averages one score item within a term; the boxed Double return type allows a null result,
     * which callers should check.
     */
    Double getAvgEvaluateScore(String term,String scoreItem);
}

/*
 * Service contract for student evaluation detail records, layered on MyBatis-Plus IService. Both
 * the paged query and the keyed lookup accept a caller-built QueryWrapper, so callers decide the
 * filter conditions while the implementation decides how results are paged and wrapped in
 * PageUtils.
 */
package com.template.services;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.evaluate.student.SmartEvaluateSdetail;
import com.template.model.result.PageUtils;

import java.util.List;

/**
* @description 针对表【smart_evaluate_sdetail】的数据库操作Service
*/
public interface SmartEvaluateSdetailService extends IService<SmartEvaluateSdetail> {

    /**
    * @Description 添加SmartEvaluateSdetail
    * @Param [smartEvaluateSdetail]
    **/
    int insertSmartEvaluateSdetail(SmartEvaluateSdetail smartEvaluateSdetail);

    int updateSmartEvaluateSdetail(SmartEvaluateSdetail smartEvaluateSdetail);

    /**
    * @Description 分页查询 未删除的 SmartEvaluateSdetail
    * @Param [pageNum, pageSize, queryWrapper]
    **/
    PageUtils<SmartEvaluateSdetail> queryPageSmartEvaluateSdetail(int pageNum, int pageSize, QueryWrapper<SmartEvaluateSdetail> queryWrapper);

    /**
    * @Description 逻辑删除 SmartEvaluateSdetail
    * @Param [id]
    **/
    int deleteSmartEvaluateSdetailById(int id);

    SmartEvaluateSdetail getSmartEvaluateSdetailById(int id);

    /**
     * Takes no filter, unlike the wrapper-based lookup below.
     */
    List<SmartEvaluateSdetail> getSmartEvaluateSdetailList();

    /**
     * Returns all rows matching the caller's wrapper in one list, unlike
     * queryPageSmartEvaluateSdetail, which applies a wrapper per page.
     */
    List<SmartEvaluateSdetail> getSmartEvaluateSdetailByKey(QueryWrapper<SmartEvaluateSdetail> queryWrapper);
}

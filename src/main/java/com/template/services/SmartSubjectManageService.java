/*
 * Subject management service on MyBatis-Plus IService. Paged and keyed queries both take
 * caller-built QueryWrapper filters, and getMaxTerm returns a term as a String, the same type used
 * by the score-management service.
 */
package com.template.services;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.evaluate.student.SmartSubjectManage;
import com.template.model.result.PageUtils;

import java.util.List;

/**
* @description 针对表【smart_subject_manage】的数据库操作Service
*/
public interface SmartSubjectManageService extends IService<SmartSubjectManage> {

    /**
    * @Description 添加SmartSubjectManage
    * @Param [smartSubjectManage]
    **/
    int insertSmartSubjectManage(SmartSubjectManage smartSubjectManage);

    int updateSmartSubjectManage(SmartSubjectManage smartSubjectManage);

    /**
    * @Description 分页查询 未删除的SmartSubjectManage
    * @Param [pageNum, pageSize, queryWrapper]
    **/
    PageUtils<SmartSubjectManage> queryPageSmartSubjectManage(int pageNum, int pageSize, QueryWrapper<SmartSubjectManage> queryWrapper);

    /**
    * @Description 逻辑删除 SmartSubjectManage
    * @Param [id]
    **/
    int deleteSmartSubjectManageById(int id);

    /**
     * Lookup by primitive int id.
     */
    SmartSubjectManage getSmartSubjectManageById(int id);

    /**
     * Unfiltered counterpart of getSmartSubjectManageByKey.
     */
    List<SmartSubjectManage> getSmartSubjectManageList();

    /**
     * Unpaged; all rows matching the wrapper are returned together.
     */
    List<SmartSubjectManage> getSmartSubjectManageByKey(QueryWrapper<SmartSubjectManage> queryWrapper);
    
    /**
     * Returns the term as a String rather than a numeric type.
     */
    String getMaxTerm();
}

/*
 * Score management service on MyBatis-Plus IService. Besides CRUD, it exposes term-based reads:
 * getMaxTerm returns a String term that matches the term parameter of the detail queries, so its
 * result can be passed straight into them. Detail results come back as SimpleScore or
 * SimpleScoreDetailList.
 */
package com.template.services;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.evaluate.teacher.SimpleScore;
import com.template.model.evaluate.teacher.SimpleScoreDetailList;
import com.template.model.evaluate.teacher.SmartScoreManage;
import com.template.model.result.PageUtils;

import java.util.List;

/**
* @description 针对表【smart_score_manage】的数据库操作Service
*/
public interface SmartScoreManageService extends IService<SmartScoreManage> {

    /**
    * @Description 添加SmartScoreManage
    * @Param [smartScoreManage]
    **/
    int insertSmartScoreManage(SmartScoreManage smartScoreManage);

    int updateSmartScoreManage(SmartScoreManage smartScoreManage);

    /**
    * @Description 分页查询 未删除的SmartScoreManage
    * @Param [pageNum, pageSize, name]
    **/
    PageUtils<SmartScoreManage> queryPageSmartScoreManage(int pageNum, int pageSize, String name);

    /**
    * @Description 逻辑删除 SmartScoreManage
    * @Param [id]
    **/
    int deleteSmartScoreManageById(int id);

    SmartScoreManage getSmartScoreManageById(int id);

    /**
     * Unfiltered listing; getScoreManageByKey takes a caller-built wrapper instead.
     */
    List<SmartScoreManage> getScoreManageList();

    List<SmartScoreManage> getScoreManageByKey(QueryWrapper<SmartScoreManage> queryWrapper);

    /**
     * The term is typed as a String throughout this interface.
     */
    String getMaxTerm();

    /**
     * Takes a term only and returns a single SimpleScore.
     */
    SimpleScore queryScoreDetail(String term);

    /**
     * Same term parameter as queryScoreDetail plus a card number, returning the list type.
     */
    SimpleScoreDetailList queryTeacherScoreDetail(String term, String cardNo);

    /**
     * Term-only signature, but returns the same list type as queryTeacherScoreDetail.
     */
    SimpleScoreDetailList queryNoTeacherScoreDetail(String term);
}

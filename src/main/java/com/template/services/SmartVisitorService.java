package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.SmartVisitor;
import com.template.model.result.PageUtils;
import com.template.model.vo.VisitorPageVo;

import java.util.Date;
import java.util.List;

/**
* @description 针对表【smart_visitor】的数据库操作Service
*/
public interface SmartVisitorService extends IService<SmartVisitor> {

    /**
    * @Description 添加SmartVisitor
    * @Param [smartVisitor]
    **/
    int insertSmartVisitor(SmartVisitor smartVisitor);

    /**
     * Returns an int, where the inherited IService updateById returns a boolean.
     */
    int updateSmartVisitor(SmartVisitor smartVisitor);

    /**
    * @Description 分页查询 未删除的SmartVisitor
    * @Param [pageNum, pageSize, name]
    **/
    PageUtils<SmartVisitor> queryPageSmartVisitors(int pageNum, int pageSize, String name);

    /**
    * @Description 逻辑删除 SmartVisitor
    * @Param [id]
    **/
    int deleteSmartVisitorById(int id);

    /**
     * Primitive int id; a null Integer fails on unboxing at the call site.
     */
    SmartVisitor getSmartById(int id);

    /**
     * 批量插入访客
     */
    boolean insertVisitorBatch(List<SmartVisitor> visitorList);

    /**
    * @Description 根据userId分页查询访客信息
    * @Param [pageNum, pageSize, userId, status]
    **/
    PageUtils<VisitorPageVo> smartVisitorPageByUserId(int pageNum, int pageSize,  Integer userId,Integer status);

    /**
    * @Description 查询当天的入住访客人数
    * @Param [start, finish, cardNo]
    **/
    Integer queryVisitorCount(String start, String finish, String cardNo);
    /**
     * Status is a boxed Integer and may be null, unlike the primitive status in
     * queryVisitingAgencys.
     */
    PageUtils<SmartVisitor> queryVisitorPageDatas(int pageNum, int pageSize, Integer status, List<Integer> studentIds, String name);

    /**
    * @Description 分页查询到访某部门的指定状态的预约
    * @Param [pageNum, pageSize, agencyId, status]
    **/
    PageUtils<SmartVisitor> queryVisitingAgencys(int pageNum, int pageSize, int agencyId, int status);

    /**
    * @Description 到访时间在时间段内的已通过预约（最早的一条）
    * @Param [start, finish]
    **/
    SmartVisitor queryDueVisitor(Date start, Date finish);
}

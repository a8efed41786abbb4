/*
 * Adds visitor paging and counting queries to the inherited MyBatis-Plus CRUD; MyBatis resolves
 * each by method name to a mapped statement that uses the @Param names.
 */
package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.template.model.pojo.SmartVisitor;
import com.template.model.vo.VisitorPageVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * 来访人员表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface SmartVisitorMapper extends BaseMapper<SmartVisitor> {

    /**
     * The page passed first is filled by MyBatis-Plus pagination and returned, filtered by the
     * named userId and status values.
     */
    IPage<VisitorPageVo> queryVisitorPage(IPage<VisitorPageVo> page,
                                          @Param("userId") Integer userId, @Param("status") Integer status);

    // 统计访客次数
    Integer queryVisitorCount(@Param("cardNo") String cardNo,
                              @Param("startTime") String startTime,
                              @Param("endTime") String endTime);

    /**
     * Pages the same way but returns SmartVisitor entities rather than VisitorPageVo, with
     * studentIds bound as a list parameter.
     */
    IPage<SmartVisitor> queryVisitorPageDatas(IPage<SmartVisitor> page,
                                              @Param("status") Integer status,
                                              @Param("studentIds") List<Integer> studentIds,
                                              @Param("name") String name);
}

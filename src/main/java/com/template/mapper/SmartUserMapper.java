/*
 * Declares user queries beyond the inherited MyBatis-Plus CRUD; none carries an SQL annotation, so
 * MyBatis resolves each by method name to a mapped statement, which can use the @Param names as
 * placeholders.
 */
package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.template.model.pojo.SmartUser;
import com.template.model.vo.AffiliateUserVo;
import com.template.model.vo.GradeVo;
import com.template.model.vo.UserVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * 员工表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface SmartUserMapper extends BaseMapper<SmartUser> {

    List<AffiliateUserVo> queryAffiliateUserById(@Param("id") Integer id);

    /**
     * With an IPage as first argument, MyBatis-Plus pagination fills that page with the slice
     * matching departmentIds and name, and returns it.
     */
    IPage<UserVo> querySmartUserPages(IPage<UserVo> page, @Param("departmentIds") List<Integer> departmentIds, @Param("name") String name);

    /**
     * Takes the same filters as the paged query but returns a plain SmartUser list.
     */
    List<SmartUser> querySmartUsers(@Param("departmentIds") List<Integer> departmentIds, @Param("name") String name);

    IPage<GradeVo> querySmartSecordPage(IPage<GradeVo> page, @Param("name") String name);

    IPage<UserVo> warningUserList(Page<UserVo> page, @Param("departmentIds") List<Integer> departmentIds, @Param("name") String name);

    /**
     * 获取所有待预警的用户列表
     *
     * @return
     */
    List<SmartUser> warningPushList();


}

/*
 * MyBatis-Plus mapper for role groups that inherits generic CRUD from BaseMapper and adds
 * smartAuthorGroup, a per-user lookup whose argument reaches SQL under the name userId.
 */
package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.SmartAuthorGroup;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface SmartAuthorGroupMapper extends BaseMapper<SmartAuthorGroup> {
    /**
     * 根据用户id查询角色
     * @param userId 用户id
     */
    List<SmartAuthorGroup> smartAuthorGroup(@Param("userId") Integer userId);
}

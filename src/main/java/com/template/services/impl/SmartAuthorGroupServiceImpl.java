/*
 * Wraps the authorization-group mapper with insert, update, delete and id lookups that return the
 * mapper's raw results, plus list and paged queries. The paged search wraps a MyBatis-Plus page in
 * PageUtils. The plain lists filter on the deleted flag, on a wrapper the caller builds, or
 * through a mapper query by user id. No state is held beyond the injected mapper.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.SmartAuthorGroupMapper;
import com.template.model.pojo.SmartAuthorGroup;
import com.template.model.result.PageUtils;
import com.template.services.SmartAuthorGroupService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 授权分组服务类
 */
@Service
public class SmartAuthorGroupServiceImpl extends ServiceImpl<SmartAuthorGroupMapper, SmartAuthorGroup> implements SmartAuthorGroupService {

    /**
     * Injected mapper used by every method here; the base class also carries one for its generic
     * helpers.
     */
    @Autowired
    private SmartAuthorGroupMapper smartAuthorGroupMapper;


    /**
     * @param sa 实体类
     * @return int
     * @Description 添加授权分组
     */
    @Override
    public int insertSmartAuthorGroup(SmartAuthorGroup sa) {

        // Returns the affected-row count from the mapper, 1 when the row was written and 0 when
        // nothing was.
        int result = smartAuthorGroupMapper.insert(sa);
        return result;
    }

    /**
     * @param sa 实体类
     * @return int
     * @Description 修改授权分组
     */
    @Override
    public int updateSmartAuthorGroup(SmartAuthorGroup sa) {

        int result = smartAuthorGroupMapper.updateById(sa);
        return result;
    }

    /**
     * @param currentPage 当前页数
     * @param pageCount 每页记录数
     * @param name 授权分组名称
     * @return com.template.model.result.PageUtils<com.template.model.pojo.SmartAuthorGroup>
     * @Description 分页查询授权分组
     */
    @Override
    public PageUtils<SmartAuthorGroup> queryPageSmartAuthorGroups(int currentPage, int pageCount, String name) {

        // Page numbers start at 1, so page 2 with a size of 10 covers records 11 to 20. A blank
        // name adds no LIKE condition, so all groups are paged.
        Page<SmartAuthorGroup> page = new Page<>(currentPage, pageCount);
        QueryWrapper<SmartAuthorGroup> queryWrapper = new QueryWrapper<>();
        queryWrapper.like(StringUtils.hasText(name), "name", name);
        IPage<SmartAuthorGroup> result = smartAuthorGroupMapper.selectPage(page, queryWrapper);

        return new PageUtils<>(result);
    }

    /**
     * @param id 主键id
     * @return int
     * @Description 根据id删除授权分组
     */
    @Override
    public int deleteSmartAuthorGroupById(int id) {

        int result = smartAuthorGroupMapper.deleteById(id);
        return result;
    }

    /**
     * @param id 主键id
     * @return com.template.model.pojo.SmartAuthorGroup
     * @Description 根据id查询授权分组
     */
    @Override
    public SmartAuthorGroup getSmartById(int id) {

        SmartAuthorGroup result = smartAuthorGroupMapper.selectById(id);
        return result;
    }


    /**
     * @return java.util.List<com.template.model.pojo.SmartAuthorGroup>
     * @Description 获取未删除的授权分组列表
     */
    @Override
    public List<SmartAuthorGroup> getAuthorGroupList() {

        QueryWrapper<SmartAuthorGroup> queryWrapper = new QueryWrapper<>();
        // Only rows whose deleted column equals 0 are returned, which are the groups not marked
        // deleted.
        queryWrapper.eq("deleted", 0);
        List<SmartAuthorGroup> result = smartAuthorGroupMapper.selectList(queryWrapper);
        return result;
    }

    /**
     * @param queryWrapper 查询条件
     * @return java.util.List<com.template.model.pojo.SmartAuthorGroup>
     * @Description 根据查询条件获取授权分组
     */
    @Override
    public List<SmartAuthorGroup> getAuthorGroupByKey(QueryWrapper<SmartAuthorGroup> queryWrapper) {

        // The caller owns the conditions, and the wrapper is passed to the mapper unchanged.
        List<SmartAuthorGroup> result = smartAuthorGroupMapper.selectList(queryWrapper);
        return result;
    }


    @Override
    public List<SmartAuthorGroup> smartAuthorGroup(Integer userId) {
        // Filtering by user id happens inside the mapper's own query, not through a wrapper built
        // here.
        List<SmartAuthorGroup> result = smartAuthorGroupMapper.smartAuthorGroup(userId);
        return  result;
    }
}

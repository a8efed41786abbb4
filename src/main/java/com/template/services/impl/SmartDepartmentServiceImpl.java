/*
 * Maps each department call straight onto the MyBatis-Plus mapper. Paged search wraps the mapper's
 * IPage in PageUtils, name search uses a LIKE that is dropped for blank input, and exact-name
 * lookups use equality.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.SmartDepartmentMapper;
import com.template.model.pojo.SmartDepartment;
import com.template.model.result.PageUtils;
import com.template.services.SmartDepartmentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 部门服务类
 */
@Service
public class SmartDepartmentServiceImpl extends ServiceImpl<SmartDepartmentMapper, SmartDepartment> implements SmartDepartmentService {

    @Autowired
    private SmartDepartmentMapper smartDepartmentMapper;

    @Override
    public int insertSmartDepartment(SmartDepartment sd) {
        return smartDepartmentMapper.insert(sd);
    }

    @Override
    public int updateSmartDepartment(SmartDepartment sd) {
        // By default updateById writes only non-null fields, and it returns 0 when no row has the
        // id.
        return smartDepartmentMapper.updateById(sd);
    }

    @Override
    public PageUtils<SmartDepartment> queryPageSmartDepartments(int currentPage, int pageCount, String name) {
        // Page numbers start at 1, so currentPage 2 with pageCount 10 asks for rows 11 to 20.
        Page<SmartDepartment> page = new Page<>(currentPage, pageCount);
        QueryWrapper<SmartDepartment> queryWrapper = new QueryWrapper<>();
        // The flag drops the filter for null, empty or whitespace-only names, so those list every
        // department; otherwise LIKE '%name%' matches any name that contains the text.
        queryWrapper.like(StringUtils.hasText(name), "name", name);
        IPage<SmartDepartment> result = smartDepartmentMapper.selectPage(page, queryWrapper);
        return new PageUtils<>(result);
    }

    @Override
    public int deleteSmartDepartmentById(int id) {
        return smartDepartmentMapper.deleteById(id);
    }

    @Override
    public SmartDepartment getSmartById(Integer id) {
        return smartDepartmentMapper.selectById(id);
    }

    @Override
    public int existDataByName(String name) {
        // Exact match on name; a result above 0 means the name is already taken.
        return smartDepartmentMapper.selectCount(new QueryWrapper<SmartDepartment>().eq("name", name));
    }

    @Override
    public SmartDepartment getSmartByName(String name) {
        // selectOne throws when more than one row has this name and gives null when none does.
        return smartDepartmentMapper.selectOne(new QueryWrapper<SmartDepartment>().eq("name", name));
    }

    @Override
    public List<SmartDepartment> getSmartsByName(String name) {
        QueryWrapper<SmartDepartment> queryWrapper = new QueryWrapper<>();
        // Uses the same blank-skipping LIKE as the paged search, but returns every match with no
        // paging.
        queryWrapper.like(StringUtils.hasText(name), "name", name);
        return smartDepartmentMapper.selectList(queryWrapper);
    }
}

/*
 * Thin service over the subject-management mapper, where each method maps to a single mapper call
 * and deleted = 0 marks a live row. Paging and keyed lookups take a QueryWrapper built by the
 * caller, so the filtering for those calls is decided by the caller rather than here.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.SmartSubjectManageMapper;
import com.template.model.evaluate.student.SmartSubjectManage;
import com.template.model.result.PageUtils;
import com.template.services.SmartSubjectManageService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmartSubjectManageServiceImpl extends ServiceImpl<SmartSubjectManageMapper, SmartSubjectManage> implements SmartSubjectManageService {
    @Autowired
    private SmartSubjectManageMapper smartSubjectManageMapper;

    @Override
    public int insertSmartSubjectManage(SmartSubjectManage smartSubjectManage) {
        int result = smartSubjectManageMapper.insert(smartSubjectManage);
        return result;
    }

    @Override
    public int updateSmartSubjectManage(SmartSubjectManage smartSubjectManage) {
        int result = smartSubjectManageMapper.updateById(smartSubjectManage);
        return result;
    }

    /**
     * The caller's wrapper is used as is, so deleted rows are included unless the caller adds
     * deleted = 0. currentPage is the page number and pageCount the page size handed to Page.
     */
    @Override
    public PageUtils<SmartSubjectManage> queryPageSmartSubjectManage(int currentPage, int pageCount, QueryWrapper<SmartSubjectManage> queryWrapper) {
        Page<SmartSubjectManage> page = new Page<SmartSubjectManage>(currentPage, pageCount);
        IPage<SmartSubjectManage> result = smartSubjectManageMapper.selectPage(page, queryWrapper);
        return new PageUtils<>(result);
    }

    /**
     * Returns the affected row count, 0 when no row has that id.
     */
    @Override
    public int deleteSmartSubjectManageById(int id) {
        int result = smartSubjectManageMapper.deleteById(id);
        return result;
    }

    @Override
    public SmartSubjectManage getSmartSubjectManageById(int id) {
        SmartSubjectManage result = smartSubjectManageMapper.selectById(id);
        return result;
    }

    /**
     * Unlike the paged and keyed lookups, this list applies the deleted = 0 filter itself.
     */
    @Override
    public List<SmartSubjectManage> getSmartSubjectManageList() {
        QueryWrapper<SmartSubjectManage> queryWrapper = new QueryWrapper<SmartSubjectManage>();
        queryWrapper.eq("deleted",0);
        List<SmartSubjectManage> result = smartSubjectManageMapper.selectList(queryWrapper);
        return result;
    }

    /**
     * No condition is added here; an empty wrapper puts no filter of its own on the select.
     */
    @Override
    public List<SmartSubjectManage> getSmartSubjectManageByKey(QueryWrapper<SmartSubjectManage> queryWrapper) {
        List<SmartSubjectManage> result = smartSubjectManageMapper.selectList(queryWrapper);
        return result;
    }

    /**
     * Delegates to the mapper's own max-term query and returns its result unchanged.
     */
    @Override
    public String getMaxTerm() {
        return smartSubjectManageMapper.getMaxTerm();
    }
}

/*
 * CRUD service for subject rules in which each method makes one mapper call and deleted = 0 marks
 * a live rule. Only getSmartSubjectRuleList applies that filter itself; the paged and keyed
 * lookups run whatever wrapper the caller built.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.SmartSubjectRuleMapper;
import com.template.model.evaluate.student.SmartSubjectRule;
import com.template.model.result.PageUtils;
import com.template.services.SmartSubjectRuleService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmartSubjectRuleServiceImpl extends ServiceImpl<SmartSubjectRuleMapper, SmartSubjectRule> implements SmartSubjectRuleService {
    @Autowired
    private SmartSubjectRuleMapper smartSubjectRuleMapper;

    /**
     * Returns the row count from the insert, 1 when the rule was stored.
     */
    @Override
    public int insertSmartSubjectRule(SmartSubjectRule smartSubjectRule) {
        int result = smartSubjectRuleMapper.insert(smartSubjectRule);
        return result;
    }

    /**
     * Matches on the entity's id; 0 is returned when no rule has that id.
     */
    @Override
    public int updateSmartSubjectRule(SmartSubjectRule smartSubjectRule) {
        int result = smartSubjectRuleMapper.updateById(smartSubjectRule);
        return result;
    }

    /**
     * The wrapper is passed through untouched, so a caller that wants only live rules must add
     * deleted = 0 itself. For example, currentPage 2 with pageCount 10 asks for the second block
     * of ten rows.
     */
    @Override
    public PageUtils<SmartSubjectRule> queryPageSmartSubjectRule(int currentPage, int pageCount, QueryWrapper<SmartSubjectRule> queryWrapper) {
        Page<SmartSubjectRule> page = new Page<SmartSubjectRule>(currentPage, pageCount);
        IPage<SmartSubjectRule> result = smartSubjectRuleMapper.selectPage(page, queryWrapper);
        return new PageUtils<>(result);
    }

    @Override
    public int deleteSmartSubjectRuleById(int id) {
        int result = smartSubjectRuleMapper.deleteById(id);
        return result;
    }

    /**
     * Returns null when no rule has that id.
     */
    @Override
    public SmartSubjectRule getSmartSubjectRuleById(int id) {
        SmartSubjectRule result = smartSubjectRuleMapper.selectById(id);
        return result;
    }

    @Override
    public List<SmartSubjectRule> getSmartSubjectRuleList() {
        QueryWrapper<SmartSubjectRule> queryWrapper = new QueryWrapper<SmartSubjectRule>();
        queryWrapper.eq("deleted",0);
        List<SmartSubjectRule> result = smartSubjectRuleMapper.selectList(queryWrapper);
        return result;
    }

    /**
     * No condition is added here; with an empty wrapper the select carries no filter of its own.
     */
    @Override
    public List<SmartSubjectRule> getSmartSubjectRuleByKey(QueryWrapper<SmartSubjectRule> queryWrapper) {
        List<SmartSubjectRule> result = smartSubjectRuleMapper.selectList(queryWrapper);
        return result;
    }
}

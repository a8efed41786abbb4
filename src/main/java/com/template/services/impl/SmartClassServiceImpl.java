/*
 * Serves class records by delegating to the class mapper: id lookups, full and per-grade lists,
 * insert, update, paging by name, and two existence checks on grade, name and class number. Each
 * filter is added only when its argument is present, so a null or blank argument widens the query
 * rather than matching nulls. Results come back as the mapper returns them, including row counts,
 * and null when nothing matches.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.SmartClassMapper;
import com.template.model.pojo.SmartClass;
import com.template.model.result.PageUtils;
import com.template.services.SmartClassService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 班级服务类
 */
@Service
public class SmartClassServiceImpl extends ServiceImpl<SmartClassMapper, SmartClass> implements SmartClassService {

    @Autowired
    private SmartClassMapper smartClassMapper;


    /**
     * @param sc 班级信息
     * @return int
     * @Description 修改班级
     */
    @Override
    public int updateSmartClass(SmartClass sc) {

        int result = smartClassMapper.updateById(sc);
        return result;
    }

    /**
     * @param id 主键id
     * @return com.template.model.pojo.SmartClass
     * @Description 根据id查询班级
     */
    @Override
    public SmartClass querySmartClassById(Integer id) {

        // Performs the same primary-key lookup as getSmartClassById but takes a boxed id; it
        // returns null when no row has this id.
        SmartClass result = smartClassMapper.selectById(id);
        return result;
    }


    /**
     * @return java.util.List<com.template.model.pojo.SmartClass>
     * @Description 获取班级列表
     */
    @Override
    public List<SmartClass> getSmartClasss() {

        // A null wrapper puts no WHERE clause on the query, so every class row is returned.
        List<SmartClass> result = smartClassMapper.selectList(null);
        return result;
    }

    /**
     * @param className 班级名称
     * @param gradeId   年段编号
     * @return int
     * @Description 根据年段和班级名称统计已存在的记录数
     */
    @Override
    public int existSmartClass(String className, Integer gradeId) {

        QueryWrapper<SmartClass> queryWrapper = new QueryWrapper<>();
        // Both conditions are optional. gradeId 3 with a blank name counts every class of grade 3,
        // and null with a blank name counts the whole table. A result above 0 means a match
        // exists.
        queryWrapper.eq(gradeId != null, "grade_id", gradeId);
        queryWrapper.eq(StringUtils.hasText(className), "name", className);

        int existCount = smartClassMapper.selectCount(queryWrapper);
        return existCount;
    }


    /**
     * @param sc 班级信息
     * @return int
     * @Description 新增班级信息
     */
    @Override
    public int insertSmartClass(SmartClass sc) {

        int result = smartClassMapper.insert(sc);
        return result;
    }

    /**
     * @param id 主键id
     * @return com.template.model.pojo.SmartClass
     *
     * @Description 根据id获取班级
     */
    @Override
    public SmartClass getSmartClassById(int id) {

        SmartClass result = smartClassMapper.selectById(id);
        return result;
    }

    /**
     * @param gradeId 年级id
     * @return java.util.List<com.template.model.pojo.SmartClass>
     * @Description 获取对应年级的班级信息
     */
    @Override
    public List<SmartClass> getSmartClassByGradeID(Integer gradeId) {

        QueryWrapper<SmartClass> queryWrapper = new QueryWrapper<>();

        // A null gradeId adds no condition, so all classes are returned rather than none.
        queryWrapper.eq(gradeId != null, "grade_id", gradeId);

        List<SmartClass> result = smartClassMapper.selectList(queryWrapper);
        return result;
    }

    /**
     * @param gradeId 年级id
     * @param name 班级名称
     * @param classNo 班级序号
     * @return com.template.model.pojo.SmartClass
     *
     * @Description 根据年级id、班级名称、序号查询是否存在
     */
    @Override
    public SmartClass existSmartClassData(Integer gradeId, String name, Integer classNo) {

        QueryWrapper<SmartClass> queryWrapper = new QueryWrapper<>();

        queryWrapper.eq(gradeId != null, "grade_id", gradeId);
        queryWrapper.eq(classNo != null, "class_no", classNo);
        queryWrapper.eq(StringUtils.hasText(name), "name", name);

        // selectOne expects at most one match. If the given fields match several rows,
        // MyBatis-Plus raises an exception instead of picking one, and no match gives null.
        SmartClass result = smartClassMapper.selectOne(queryWrapper);
        return result;
    }

    /**
     * @param currentPage 当前页数
     * @param pageCount   每页记录数
     * @param name        班级名称
     * @return com.template.model.result.PageUtils<com.template.model.pojo.SmartClass>
     * @Description 分页查询
     */
    @Override
    public PageUtils<SmartClass> queryPageSmartClass(int currentPage, int pageCount, String name) {

        // Page 1 with a size of 20 returns the first 20 matching classes, and a blank name pages
        // through all of them. PageUtils wraps the resulting IPage.
        Page<SmartClass> page = new Page<>(currentPage, pageCount);
        QueryWrapper<SmartClass> queryWrapper = new QueryWrapper<>();

        queryWrapper.like(StringUtils.hasText(name), "name", name);

        IPage<SmartClass> result = smartClassMapper.selectPage(page, queryWrapper);

        return new PageUtils<>(result);
    }
}

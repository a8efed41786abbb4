/*
 * Serves grade records through the injected mapper, adding lookups with optional filters and
 * paging on top of plain insert, update and id reads. Query methods build a QueryWrapper whose eq
 * and like clauses are each added only when their guard holds. A null number or blank name
 * therefore drops that filter instead of matching null. With every guard false the wrapper is
 * empty and the query covers the whole table.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.SmartGradeMapper;
import com.template.model.pojo.SmartGrade;
import com.template.model.result.PageUtils;
import com.template.services.SmartGradeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * <p>
 * 智能教学 年级表 服务实现类
 * </p>
 *
 */
@Service
public class SmartGradeServiceImpl extends ServiceImpl<SmartGradeMapper, SmartGrade> implements SmartGradeService {

	/**
	 * Spring-injected mapper that every method below calls directly for its SQL.
	 */
	@Autowired
	private SmartGradeMapper smartGradeMapper;

    /**
     * 修改智能教学 年级表
     *
     * @param sg 智能教学 年级表对象
     * @return int 成功返回1，失败返回0
     */
    @Override
    public int updateSmartGrade(SmartGrade sg) {
        return smartGradeMapper.updateById(sg);
    }

    /**
     * 获取所有的智能教学 年级表对象
     */
    @Override
    public List<SmartGrade> getSmartGrades() {
         // A null wrapper adds no WHERE clause, so every grade row is returned, unpaged.
         return smartGradeMapper.selectList(null);
    }

    /**
     * 新增智能教学 年级表对象
     *
     * @param sg 智能教学 年级表对象
     */
    @Override
    public int insertSmartGrade(SmartGrade sg) {
        return smartGradeMapper.insert(sg);
    }

    /**
     * 判断年级是否存在
     */
    @Override
    public int existSmartGrade(Integer gradeNo, String gradeName) {
        // Each filter is optional: gradeNo 3 with a blank name counts rows where grade_no = 3
        // only, and with both absent the count covers every row.
        QueryWrapper<SmartGrade> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq(gradeNo!=null, "grade_no",gradeNo);
        queryWrapper.eq(StringUtils.hasText(gradeName), "name",gradeName);
        int existCount = smartGradeMapper.selectCount(queryWrapper);
        return existCount;
    }

    /**
     * 判断年级是否存在，如果年级存在，返回年级数据，不存在返回空
     */
    @Override
    public SmartGrade existSmartGradeData(Integer gradeNo, String gradeName) {
        QueryWrapper<SmartGrade> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq(gradeNo!=null, "grade_no",gradeNo);
        queryWrapper.eq(StringUtils.hasText(gradeName), "name",gradeName);
        // MyBatis selectOne throws rather than choosing when more than one row matches, so absent
        // filters on a table with several grades fail here; no match returns null.
        SmartGrade result = smartGradeMapper.selectOne(queryWrapper);
        return result;
    }

    /**
     * 根据外部系统的年级号获取本地年级数据
     */
    @Override
    public SmartGrade querySmartGradeByBaisheng(String bsGradeNo) {
        QueryWrapper<SmartGrade> queryWrapper = new QueryWrapper<>();
        // A blank bsGradeNo adds no filter, so the lookup then runs against the whole table and
        // succeeds only if it holds at most one row.
        queryWrapper.eq(StringUtils.hasText(bsGradeNo), "bs_grade_no",bsGradeNo);
        SmartGrade result = smartGradeMapper.selectOne(queryWrapper);
        return result;
    }

    /**
     * 根据id查询年级数据
     */
    @Override
    public SmartGrade querySmartGradeById(Integer id) {
        // Returns null when no grade has this id.
        return smartGradeMapper.selectById(id);
    }

    /**
     * 分页查询年级数据
     *
     * @param currentPage 当前页
     * @param pageCount 每页大小
     * @param name 查询条件-名称
     */
    @Override
    public PageUtils<SmartGrade> queryPageSmartGrade(int currentPage, int pageCount, String name) {
        // MyBatis-Plus pages start at 1: currentPage 2 with pageCount 10 asks for rows 11 to 20.
        Page<SmartGrade> page = new Page<>(currentPage, pageCount);
        QueryWrapper<SmartGrade> queryWrapper = new QueryWrapper<>();
        // The like clause wraps the value in wildcards, so a name is matched anywhere inside the
        // column; a blank name lists all grades.
        queryWrapper.like(StringUtils.hasText(name),"name",name);
        IPage<SmartGrade> result = smartGradeMapper.selectPage(page, queryWrapper);
        return new PageUtils<>(result);
    }
}

package com.template.services.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.SmartEvaluateTeacherMapper;
import com.template.model.evaluate.teacher.SmartEvaluateTeacher;
import com.template.model.result.PageUtils;
import com.template.services.SmartEvaluateTeacherService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 智能教学 教师评教主表 服务实现类
 * </p>
 *
 */
@Service
public class SmartEvaluateTeacherServiceImpl extends ServiceImpl<SmartEvaluateTeacherMapper, SmartEvaluateTeacher> implements SmartEvaluateTeacherService {

	/**
	 * The methods below call this field; methods inherited from ServiceImpl use their own
	 * baseMapper instead.
	 */
	@Autowired
	private SmartEvaluateTeacherMapper smartEvaluateTeacherMapper;


    /**
     * 新增智能教学 教师评教主表
     *
     * @param smartEvaluateTeacher SmartEvaluateTeacher 智能教学 教师评教主表对象
     * @return int 成功返回1，失败返回0
     */
    @Override
    public int insertSmartEvaluateTeacher(SmartEvaluateTeacher smartEvaluateTeacher) {
        // The return value is the number of inserted rows, so 1 means the row was written.
        int result = smartEvaluateTeacherMapper.insert(smartEvaluateTeacher);
        return result;
    }

    /**
     * 修改智能教学 教师评教主表
     *
     * @param smartEvaluateTeacher SmartEvaluateTeacher 智能教学 教师评教主表对象
     * @return int 成功返回1，失败返回0
     */
    @Override
    public int updateSmartEvaluateTeacher(SmartEvaluateTeacher smartEvaluateTeacher) {
        // The row is picked by the entity's id. When no row has that id, nothing changes and 0 is
        // returned.
        int result = smartEvaluateTeacherMapper.updateById(smartEvaluateTeacher);
        return result;
    }

    /**
     * 分页查询智能教学 教师评教主表数据
     *
     * @param currentPage 当前页
     * @param pageCount 每页大小
     * @param queryWrapper 查询条件
     * @return PageUtils<SmartEvaluateTeacher> 查询结果
     */
    @Override
    public PageUtils<SmartEvaluateTeacher> queryPageSmartEvaluateTeacher(int currentPage, int pageCount, QueryWrapper<SmartEvaluateTeacher> queryWrapper) {
        // currentPage starts at 1. For example, currentPage 3 with pageCount 10 skips 20 rows and
        // returns rows 21 to 30.
        Page<SmartEvaluateTeacher> page = new Page<>(currentPage, pageCount);
        IPage<SmartEvaluateTeacher> result = smartEvaluateTeacherMapper.selectPage(page, queryWrapper);
        return new PageUtils<>(result);
    }

    /**
     * 根据id删除智能教学 教师评教主表数据
     *
     * @param id 智能教学 教师评教主表数据ID
     * @return int 成功返回1，失败返回0
     */
    @Override
    public int deleteSmartEvaluateTeacherById(int id) {
        // Returns 0 when no row has this id.
        int result = smartEvaluateTeacherMapper.deleteById(id);
        return result;
    }

    /**
     * 根据id获取智能教学 教师评教主表数据
     *
     * @param id 智能教学 教师评教主表数据ID
     * @return SmartEvaluateTeacher 智能教学 教师评教主表数据
     */
    @Override
    public SmartEvaluateTeacher getSmartEvaluateTeacherById(int id) {
        // Returns null when no row has this id.
        SmartEvaluateTeacher result = smartEvaluateTeacherMapper.selectById(id);
        return result;
    }

    /**
     * 获取全部的智能教学 教师评教主表数据
     *
     * @return List<SmartEvaluateTeacher> 智能教学 教师评教主表数据数组
     */
    @Override
    public List<SmartEvaluateTeacher> getEvaluateTeacherList() {
        QueryWrapper<SmartEvaluateTeacher> queryWrapper = new QueryWrapper<>();
        // This is the only list method in this class that adds the deleted = 0 condition itself.
        queryWrapper.eq("deleted",0);
        List<SmartEvaluateTeacher> result = smartEvaluateTeacherMapper.selectList(queryWrapper);
        return result;
    }

    /**
     * 根据条件获取智能教学 教师评教主表数据
     *
     * @param queryWrapper 查询条件
     * @return List<SmartEvaluateTeacher> 智能教学 教师评教主表数据数组
     */
    @Override
    public List<SmartEvaluateTeacher> getEvaluateTeacherByKey(QueryWrapper<SmartEvaluateTeacher> queryWrapper) {
        // The caller's wrapper is used as given, so an empty wrapper selects every row.
        List<SmartEvaluateTeacher> result = smartEvaluateTeacherMapper.selectList(queryWrapper);
        return result;
    }

	@Override
	public Double getAvgLowingScore(String term) {
		// The mapper's boxed Double is returned unchanged. A missing result therefore arrives as
		// null, and callers must check for it before unboxing.
		return smartEvaluateTeacherMapper.getAvgLowingScore(term);
	}

    
}

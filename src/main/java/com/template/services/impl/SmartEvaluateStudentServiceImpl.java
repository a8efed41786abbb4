package com.template.services.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.SmartEvaluateStudentMapper;
import com.template.model.evaluate.student.SmartEvaluateStudent;
import com.template.model.result.PageUtils;
import com.template.services.SmartEvaluateStudentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 智能教学 学生评教主表 服务实现类
 * </p>
 *
 */
@Service
public class SmartEvaluateStudentServiceImpl extends ServiceImpl<SmartEvaluateStudentMapper, SmartEvaluateStudent> implements SmartEvaluateStudentService {

	/**
	 * The methods below call this field; methods inherited from ServiceImpl use their own
	 * baseMapper instead.
	 */
	@Autowired
	private SmartEvaluateStudentMapper smartEvaluateStudentMapper;


    /**
     * 新增智能教学 学生评教主表
     *
     * @param smartEvaluateStudent SmartEvaluateStudent 智能教学 学生评教主表对象
     * @return int 成功返回1，失败返回0
     */
    @Override
    public int insertSmartEvaluateStudent(SmartEvaluateStudent smartEvaluateStudent) {
        // The return value is the number of inserted rows, so 1 means the row was written.
        int result = smartEvaluateStudentMapper.insert(smartEvaluateStudent);
        return result;
    }

    /**
     * 修改智能教学 学生评教主表
     *
     * @param smartEvaluateStudent SmartEvaluateStudent 智能教学 学生评教主表对象
     * @return int 成功返回1，失败返回0
     */
    @Override
    public int updateSmartEvaluateStudent(SmartEvaluateStudent smartEvaluateStudent) {
        // The row is picked by the entity's id. When no row has that id, nothing changes and 0 is
        // returned.
        int result = smartEvaluateStudentMapper.updateById(smartEvaluateStudent);
        return result;
    }

    /**
     * 分页查询智能教学 学生评教主表数据
     *
     * @param currentPage 当前页
     * @param pageCount 每页大小
     * @param queryWrapper 查询条件
     * @return PageUtils<SmartEvaluateStudent> 查询结果
     */
    @Override
    public PageUtils<SmartEvaluateStudent> queryPageSmartEvaluateStudent(int currentPage, int pageCount, QueryWrapper<SmartEvaluateStudent> queryWrapper) {
        // currentPage starts at 1. For example, currentPage 2 with pageCount 20 skips 20 rows and
        // returns rows 21 to 40.
        Page<SmartEvaluateStudent> page = new Page<>(currentPage, pageCount);
        IPage<SmartEvaluateStudent> result = smartEvaluateStudentMapper.selectPage(page, queryWrapper);
        return new PageUtils<>(result);
    }

    /**
     * 根据id删除智能教学 学生评教主表数据
     *
     * @param id 智能教学 学生评教主表数据ID
     * @return int 成功返回1，失败返回0
     */
    @Override
    public int deleteSmartEvaluateStudentById(int id) {
        // Returns 0 when no row has this id.
        int result = smartEvaluateStudentMapper.deleteById(id);
        return result;
    }

    /**
     * 根据id获取智能教学 学生评教主表数据
     *
     * @param id 智能教学 学生评教主表数据ID
     * @return SmartEvaluateStudent 智能教学 学生评教主表数据
     */
    @Override
    public SmartEvaluateStudent getSmartEvaluateStudentById(int id) {
        // Returns null when no row has this id.
        SmartEvaluateStudent result = smartEvaluateStudentMapper.selectById(id);
        return result;
    }

    /**
     * 获取全部的智能教学 学生评教主表数据
     *
     * @return List<SmartEvaluateStudent> 智能教学 学生评教主表数据数组
     */
    @Override
    public List<SmartEvaluateStudent> getSmartEvaluateStudentList() {
        QueryWrapper<SmartEvaluateStudent> queryWrapper = new QueryWrapper<>();
        // This is the only method in this class that adds the deleted = 0 condition itself.
        queryWrapper.eq("deleted",0);
        List<SmartEvaluateStudent> result = smartEvaluateStudentMapper.selectList(queryWrapper);
        return result;
    }

    /**
     * 根据条件获取智能教学 学生评教主表数据
     *
     * @param queryWrapper 查询条件
     * @return List<SmartEvaluateStudent> 智能教学 学生评教主表数据数组
     */
    @Override
    public List<SmartEvaluateStudent> getSmartEvaluateStudentByKey(QueryWrapper<SmartEvaluateStudent> queryWrapper) {
        // The caller's wrapper is used as given, so an empty wrapper selects every row.
        List<SmartEvaluateStudent> result = smartEvaluateStudentMapper.selectList(queryWrapper);
        return result;
    }
    
}

package com.template.services.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.SmartEvaluateSdetailMapper;
import com.template.model.evaluate.student.SmartEvaluateSdetail;
import com.template.model.result.PageUtils;
import com.template.services.SmartEvaluateSdetailService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 智能教学 学生评教反馈明细表 服务实现类
 * </p>
 *
 */
@Service
public class SmartEvaluateSdetailServiceImpl extends ServiceImpl<SmartEvaluateSdetailMapper, SmartEvaluateSdetail> implements SmartEvaluateSdetailService {

	/**
	 * The methods below call this field; methods inherited from ServiceImpl use their own
	 * baseMapper instead.
	 */
	@Autowired
	private SmartEvaluateSdetailMapper smartEvaluateSdetailMapper;


    /**
     * 新增智能教学 学生评教反馈明细表
     *
     * @param smartEvaluateSdetail SmartEvaluateSdetail 智能教学 学生评教反馈明细表对象
     * @return int 成功返回1，失败返回0
     */
    @Override
    public int insertSmartEvaluateSdetail(SmartEvaluateSdetail smartEvaluateSdetail) {
        // The return value is the number of inserted rows, so 1 means the row was written.
        int result = smartEvaluateSdetailMapper.insert(smartEvaluateSdetail);
        return result;
    }

    /**
     * 修改智能教学 学生评教反馈明细表
     *
     * @param smartEvaluateSdetail SmartEvaluateSdetail 智能教学 学生评教反馈明细表对象
     * @return int 成功返回1，失败返回0
     */
    @Override
    public int updateSmartEvaluateSdetail(SmartEvaluateSdetail smartEvaluateSdetail) {
        // The row is picked by the entity's id. When no row has that id, nothing changes and 0 is
        // returned.
        int result = smartEvaluateSdetailMapper.updateById(smartEvaluateSdetail);
        return result;
    }

    /**
     * 分页查询智能教学 学生评教反馈明细表数据
     *
     * @param currentPage 当前页
     * @param pageCount 每页大小
     * @param queryWrapper 查询条件
     * @return PageUtils<SmartEvaluateSdetail> 查询结果
     */
    @Override
    public PageUtils<SmartEvaluateSdetail> queryPageSmartEvaluateSdetail(int currentPage, int pageCount, QueryWrapper<SmartEvaluateSdetail> queryWrapper) {
        // currentPage starts at 1. For example, currentPage 3 with pageCount 10 skips 20 rows and
        // returns rows 21 to 30.
        Page<SmartEvaluateSdetail> page = new Page<>(currentPage, pageCount);
        IPage<SmartEvaluateSdetail> result = smartEvaluateSdetailMapper.selectPage(page, queryWrapper);
        return new PageUtils<>(result);
    }

    /**
     * 根据id删除智能教学 学生评教反馈明细表数据
     *
     * @param id 智能教学 学生评教反馈明细表数据ID
     * @return int 成功返回1，失败返回0
     */
    @Override
    public int deleteSmartEvaluateSdetailById(int id) {
        // Returns 0 when no row has this id.
        int result = smartEvaluateSdetailMapper.deleteById(id);
        return result;
    }

    /**
     * 根据id获取智能教学 学生评教反馈明细表数据
     *
     * @param id 智能教学 学生评教反馈明细表数据ID
     * @return SmartEvaluateSdetail 智能教学 学生评教反馈明细表数据
     */
    @Override
    public SmartEvaluateSdetail getSmartEvaluateSdetailById(int id) {
        // Returns null when no row has this id.
        SmartEvaluateSdetail result = smartEvaluateSdetailMapper.selectById(id);
        return result;
    }

    /**
     * 获取全部的智能教学 学生评教反馈明细表数据
     *
     * @return List<SmartEvaluateSdetail> 智能教学 学生评教反馈明细表数据数组
     */
    @Override
    public List<SmartEvaluateSdetail> getSmartEvaluateSdetailList() {
        QueryWrapper<SmartEvaluateSdetail> queryWrapper = new QueryWrapper<>();
        // This is the only method in this class that adds the deleted = 0 condition itself.
        queryWrapper.eq("deleted",0);
        List<SmartEvaluateSdetail> result = smartEvaluateSdetailMapper.selectList(queryWrapper);
        return result;
    }

    /**
     * 根据条件获取智能教学 学生评教反馈明细表数据
     *
     * @param queryWrapper 查询条件
     * @return List<SmartEvaluateSdetail> 智能教学 学生评教反馈明细表数据数组
     */
    @Override
    public List<SmartEvaluateSdetail> getSmartEvaluateSdetailByKey(QueryWrapper<SmartEvaluateSdetail> queryWrapper) {
        // The caller's wrapper is used as given, so an empty wrapper selects every row.
        List<SmartEvaluateSdetail> result = smartEvaluateSdetailMapper.selectList(queryWrapper);
        return result;
    }
    
}

package com.template.services.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.SmartEvaluateTdetailMapper;
import com.template.model.evaluate.teacher.SmartEvaluateTdetail;
import com.template.model.result.PageUtils;
import com.template.services.SmartEvaluateTdetailService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 智能教学 教师评教反馈明细表 服务实现类
 * </p>
 *
 */
@Service
public class SmartEvaluateTdetailServiceImpl extends ServiceImpl<SmartEvaluateTdetailMapper, SmartEvaluateTdetail> implements SmartEvaluateTdetailService {

	/**
	 * The methods below call this field; methods inherited from ServiceImpl use their own
	 * baseMapper instead.
	 */
	@Autowired
	private SmartEvaluateTdetailMapper smartEvaluateTdetailMapper;


    /**
     * 新增智能教学 教师评教反馈明细表
     *
     * @param smartEvaluateTdetail SmartEvaluateTdetail 智能教学 教师评教反馈明细表对象
     * @return int 成功返回1，失败返回0
     */
    @Override
    public int insertSmartEvaluateTdetail(SmartEvaluateTdetail smartEvaluateTdetail) {
        // The return value is the number of inserted rows, so 1 means the row was written.
        int result = smartEvaluateTdetailMapper.insert(smartEvaluateTdetail);
        return result;
    }

    /**
     * 修改智能教学 教师评教反馈明细表
     *
     * @param smartEvaluateTdetail SmartEvaluateTdetail 智能教学 教师评教反馈明细表对象
     * @return int 成功返回1，失败返回0
     */
    @Override
    public int updateSmartEvaluateTdetail(SmartEvaluateTdetail smartEvaluateTdetail) {
        // The row is picked by the entity's id. When no row has that id, nothing changes and 0 is
        // returned.
        int result = smartEvaluateTdetailMapper.updateById(smartEvaluateTdetail);
        return result;
    }

    /**
     * 分页查询智能教学 教师评教反馈明细表数据
     *
     * @param currentPage 当前页
     * @param pageCount 每页大小
     * @param queryWrapper 查询条件
     * @return PageUtils<SmartEvaluateTdetail> 查询结果
     */
    @Override
    public PageUtils<SmartEvaluateTdetail> queryPageSmartEvaluateTdetail(int currentPage, int pageCount, QueryWrapper<SmartEvaluateTdetail> queryWrapper) {
        // currentPage starts at 1. For example, currentPage 3 with pageCount 10 skips 20 rows and
        // returns rows 21 to 30.
        Page<SmartEvaluateTdetail> page = new Page<>(currentPage, pageCount);
        IPage<SmartEvaluateTdetail> result = smartEvaluateTdetailMapper.selectPage(page, queryWrapper);
        return new PageUtils<>(result);
    }

    /**
     * 根据id删除智能教学 教师评教反馈明细表数据
     *
     * @param id 智能教学 教师评教反馈明细表数据ID
     * @return int 成功返回1，失败返回0
     */
    @Override
    public int deleteSmartEvaluateTdetailById(int id) {
        // Returns 0 when no row has this id.
        int result = smartEvaluateTdetailMapper.deleteById(id);
        return result;
    }

    /**
     * 根据id获取智能教学 教师评教反馈明细表数据
     *
     * @param id 智能教学 教师评教反馈明细表数据ID
     * @return SmartEvaluateTdetail 智能教学 教师评教反馈明细表数据
     */
    @Override
    public SmartEvaluateTdetail getSmartEvaluateTdetailById(int id) {
        // Returns null when no row has this id.
        SmartEvaluateTdetail result = smartEvaluateTdetailMapper.selectById(id);
        return result;
    }

    /**
     * 获取全部的智能教学 教师评教反馈明细表数据
     *
     * @return List<SmartEvaluateTdetail> 智能教学 教师评教反馈明细表数据数组
     */
    @Override
    public List<SmartEvaluateTdetail> getEvaluateTdetailList() {
        QueryWrapper<SmartEvaluateTdetail> queryWrapper = new QueryWrapper<>();
        // This is the only list method in this class that adds the deleted = 0 condition itself.
        queryWrapper.eq("deleted",0);
        List<SmartEvaluateTdetail> result = smartEvaluateTdetailMapper.selectList(queryWrapper);
        return result;
    }

    /**
     * 根据条件获取智能教学 教师评教反馈明细表数据
     *
     * @param queryWrapper 查询条件
     * @return List<SmartEvaluateTdetail> 智能教学 教师评教反馈明细表数据数组
     */
    @Override
    public List<SmartEvaluateTdetail> getEvaluateTdetailByKey(QueryWrapper<SmartEvaluateTdetail> queryWrapper) {
        // The caller's wrapper is used as given, so an empty wrapper selects every row.
        List<SmartEvaluateTdetail> result = smartEvaluateTdetailMapper.selectList(queryWrapper);
        return result;
    }

	@Override
	public Double getAvgEvaluateScore(String term,String scoreItem) {
		// The mapper's boxed Double is returned unchanged. A missing result therefore arrives as
		// null, and callers must check for it before unboxing.
		return smartEvaluateTdetailMapper.getAvgEvaluateScore(term,scoreItem);
	}

    
}

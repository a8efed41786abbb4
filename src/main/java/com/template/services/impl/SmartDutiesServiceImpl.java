/*
 * Serves duty records through the duties mapper: insert, update, delete and id lookups that pass
 * mapper results straight back, a name-filtered paged query, lookups by name and category, and a
 * fetch of the most recently created duty. Optional filters are added only when their argument is
 * usable, and a category id must be positive to count. No state is held besides the injected
 * mapper.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.SmartDutiesMapper;
import com.template.model.pojo.SmartDuties;
import com.template.model.result.PageUtils;
import com.template.services.SmartDutiesService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 职务服务类
 */
@Service
public class SmartDutiesServiceImpl extends ServiceImpl<SmartDutiesMapper, SmartDuties> implements SmartDutiesService {

    @Autowired
    private SmartDutiesMapper smartDutiesMapper;


    /**
     * @param smartDuties 职务信息
     * @return int
     * @Description 添加职务
     */
    @Override
    public int insertSmartDuties(SmartDuties smartDuties) {

        int result = smartDutiesMapper.insert(smartDuties);
        return result;
    }

    /**
     * @param smartDuties 职务信息
     * @return int
     * @Description 修改职务
     */
    @Override
    public int updateSmartDuties(SmartDuties smartDuties) {

        int result = smartDutiesMapper.updateById(smartDuties);
        return result;
    }

    /**
     * @param currentPage 当前页数
     * @param pageCount 每页记录数
     * @param name 职务名称
     * @return com.template.model.result.PageUtils<com.template.model.pojo.SmartDuties>
     * @Description 分页查询职务
     */
    @Override
    public PageUtils<SmartDuties> queryPageSmartDutiess(int currentPage, int pageCount, String name) {

        // Page 3 with a size of 10 covers records 21 to 30, and a blank name pages through every
        // duty.
        Page<SmartDuties> page = new Page<>(currentPage, pageCount);
        QueryWrapper<SmartDuties> queryWrapper = new QueryWrapper<>();

        queryWrapper.like(StringUtils.hasText(name), "name", name);

        IPage<SmartDuties> result = smartDutiesMapper.selectPage(page, queryWrapper);

        return new PageUtils<>(result);
    }

    /**
     * @param id 主键id
     * @return int
     * @Description 根据id删除职务
     */
    @Override
    public int deleteSmartDutiesById(int id) {

        // Returns the deleted-row count, which is 0 when the id is unknown.
        int result = smartDutiesMapper.deleteById(id);
        return result;
    }

    /**
     * @param id 主键id
     * @return com.template.model.pojo.SmartDuties
     * @Description 根据id查询职务
     */
    @Override
    public SmartDuties getSmartById(int id) {

        SmartDuties result = smartDutiesMapper.selectById(id);
        return result;
    }

    /**
     * @return com.template.model.pojo.SmartDuties
     * @Description 获取最新的职务信息
     */
    @Override
    public SmartDuties getSmartDuties() {

        // Sorts by create time in descending order, since the false flag means not ascending, and
        // appends limit 1, so getOne sees at most the newest row.
        SmartDuties newOne = getOne(new LambdaQueryWrapper<SmartDuties>()
                .orderBy(true, false, SmartDuties::getCreateTime)
                .last("limit 1")
        );

        // An empty table yields a new empty SmartDuties rather than null, so callers never get
        // null from this method.
        return (newOne == null) ? new SmartDuties() : newOne;
    }

    /**
     * @param name 职务名称
     * @param categoryId 职务类型id
     * @return com.template.model.pojo.SmartDuties
     * @Description 根据职务名称和类型查询
     */
    @Override
    public SmartDuties querySmartDutiesByName(String name, Integer categoryId) {

        QueryWrapper<SmartDuties> queryWrapper = new QueryWrapper<>();

        queryWrapper.eq(StringUtils.hasText(name), "name", name);
        // A category id that is null, 0 or negative is ignored, so a name with category 0 matches
        // on name alone. selectOne raises an exception if several rows match and returns null if
        // none do.
        queryWrapper.eq(categoryId != null && categoryId > 0, "category_id", categoryId);

        SmartDuties result = smartDutiesMapper.selectOne(queryWrapper);
        return result;
    }

    /**
     * @param categoryId 职务类型id
     * @return java.util.List<com.template.model.pojo.SmartDuties>
     * @Description 根据职务类型获取职务列表
     */
    @Override
    public List<SmartDuties> getSmartDutiesByCategoryId(Integer categoryId) {

        QueryWrapper<SmartDuties> queryWrapper = new QueryWrapper<>();

        // With a null or non-positive category id no condition is added, and every duty is listed.
        queryWrapper.eq(categoryId != null && categoryId > 0, "category_id", categoryId);

        List<SmartDuties> result = smartDutiesMapper.selectList(queryWrapper);
        return result;
    }
}

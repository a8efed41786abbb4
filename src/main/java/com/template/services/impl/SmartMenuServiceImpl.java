/*
 * Manages menu records through the injected mapper. Insert, update, delete and fetch by id pass
 * straight through. Name-based lookups and paging build filters that apply only when their text is
 * non-blank. getSmartMenu uses the inherited getOne with a descending creation-time order and a
 * raw limit to fetch the most recent row, and returns an empty object instead of null.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.SmartMenuMapper;
import com.template.model.pojo.SmartMenu;
import com.template.model.result.PageUtils;
import com.template.services.SmartMenuService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * <p>
 * 智能教学 权限表 服务实现类
 * </p>
 *
 */
@Service
public class SmartMenuServiceImpl extends ServiceImpl<SmartMenuMapper, SmartMenu> implements SmartMenuService {

	@Autowired
	private SmartMenuMapper smartMenuMapper;

    @Override
    public int insertSmartMenu(SmartMenu sm) {
        return smartMenuMapper.insert(sm);
    }

    @Override
    public int updateSmartMenu(SmartMenu sm) {
        return smartMenuMapper.updateById(sm);
    }

    @Override
    public PageUtils<SmartMenu> queryPageSmartMenus(int currentPage, int pageCount, String name) {
        Page<SmartMenu> page = new Page<>(currentPage, pageCount);
        QueryWrapper<SmartMenu> queryWrapper = new QueryWrapper<>();
        // A blank name leaves the page unfiltered; otherwise names containing the text match.
        queryWrapper.like(StringUtils.hasText(name),"name",name);
        IPage<SmartMenu> result = smartMenuMapper.selectPage(page, queryWrapper);
        return new PageUtils<>(result);
    }

    @Override
    public int deleteSmartMenuById(int id) {
        return smartMenuMapper.deleteById(id);
    }

    @Override
    public SmartMenu querySmartMenuByName(String name, String route) {
        QueryWrapper<SmartMenu> queryWrapper = new QueryWrapper<>();
        // Given together, name and route must both match. Neither given leaves the wrapper empty,
        // and selectOne then throws if the table holds more than one row.
        queryWrapper.eq(StringUtils.hasText(name),"name",name)
                .eq(StringUtils.hasText(route),"route",route);
        SmartMenu result = smartMenuMapper.selectOne(queryWrapper);
        return result;
    }

    @Override
    public SmartMenu getSmartById(int id) {
        return smartMenuMapper.selectById(id);
    }

    /**
     * 获取创建时间最新的一条菜单数据，不存在时返回空对象
     */
    @Override
    public SmartMenu getSmartMenu() {
        // orderBy(true, false, ...) sorts by creation time descending, and last appends the raw
        // limit clause so getOne sees at most one row even when several share the newest time.
        SmartMenu newOne = getOne(
                new LambdaQueryWrapper<SmartMenu>()
                        .orderBy(true, false, SmartMenu::getCreateTime)
                        .last("limit 1"));
        // With no rows a fresh SmartMenu with unset fields is returned, so callers must test its
        // fields rather than null.
        return newOne == null ? new SmartMenu() : newOne;
    }

}

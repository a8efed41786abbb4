/*
 * Author-group service adding id lookup, paged name search, full listing, wrapper filtering and
 * per-user lookup to inherited MyBatis-Plus CRUD.
 */
package com.template.services;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.SmartAuthorGroup;
import com.template.model.result.PageUtils;

import java.util.List;

/**
* @description 针对表【smart_author_group】的数据库操作Service
*/
public interface SmartAuthorGroupService extends IService<SmartAuthorGroup> {

    int insertSmartAuthorGroup(SmartAuthorGroup smartAuthorGroup);

    int updateSmartAuthorGroup(SmartAuthorGroup smartAuthorGroup);

    /**
     * Page number and size come first; name is the only filter.
     */
    PageUtils<SmartAuthorGroup> queryPageSmartAuthorGroups(int pageNum, int pageSize, String name);

    int deleteSmartAuthorGroupById(int id);

    SmartAuthorGroup getSmartById(int id);

    List<SmartAuthorGroup> getAuthorGroupList();

    /**
     * The caller builds the whole condition set, so filtering logic lives at the call site.
     */
    List<SmartAuthorGroup> getAuthorGroupByKey(QueryWrapper<SmartAuthorGroup> queryWrapper);
    /**
     * Takes a boxed Integer, so the type allows a null id.
     */
    List<SmartAuthorGroup> smartAuthorGroup(Integer userId);
}

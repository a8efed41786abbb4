package com.template.services;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.SmartAuthority;

import java.util.List;

/**
* @description 针对表【smart_authority】的数据库操作Service
*/
public interface SmartAuthorityService extends IService<SmartAuthority> {

    /**
     * 根据查询条件获取用户权限
     */
    List<SmartAuthority> getAuthorByKey(QueryWrapper<SmartAuthority> queryWrapper);

    /**
     * 以给定用户替换权限组的全部用户权限，返回新增条数
     */
    int saveGroupUsers(Integer groupId, List<Integer> userIds);
}

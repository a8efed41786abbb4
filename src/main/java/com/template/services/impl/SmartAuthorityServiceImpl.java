/*
 * Reads authority rows with a caller-built wrapper and replaces a group's whole member list in one
 * transaction.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.SmartAuthorityMapper;
import com.template.model.pojo.SmartAuthority;
import com.template.services.SmartAuthorityService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户权限服务类
 */
@Service
public class SmartAuthorityServiceImpl extends ServiceImpl<SmartAuthorityMapper, SmartAuthority> implements SmartAuthorityService {

    @Autowired
    private SmartAuthorityMapper smartAuthorityMapper;

    @Override
    public List<SmartAuthority> getAuthorByKey(QueryWrapper<SmartAuthority> queryWrapper) {
        return smartAuthorityMapper.selectList(queryWrapper);
    }

    /**
     * Any exception, checked or unchecked, rolls back the delete together with the inserts already
     * done, so a failure leaves the group's old members in place.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public int saveGroupUsers(Integer groupId, List<Integer> userIds) {
        // Removes every existing row of the group first, so the new list replaces the old one
        // instead of adding to it; an empty userIds leaves the group with no members.
        smartAuthorityMapper.delete(new QueryWrapper<SmartAuthority>().eq("group_id", groupId));
        int result = 0;
        for (Integer userId : userIds) {
            SmartAuthority sa = new SmartAuthority();
            sa.setUserId(userId);
            sa.setGroupId(groupId);
            sa.setDeleted(0);
            // Sums the insert counts, so three userIds give 3 when each insert succeeds; a
            // duplicate id in the list is inserted twice.
            result += smartAuthorityMapper.insert(sa);
        }
        return result;
    }
}

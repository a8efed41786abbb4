package com.template.services.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.SmartAuthorityMapper;
import com.template.model.pojo.SmartAuthority;
import com.template.services.SmartAuthorityService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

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
}

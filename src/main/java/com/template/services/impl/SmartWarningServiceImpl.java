package com.template.services.impl;

import org.springframework.stereotype.Service;
import com.template.services.SmartWarningService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.SmartWarningMapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.SmartWarning;
import com.template.model.result.PageUtils;
import java.util.List;

@Service
public class SmartWarningServiceImpl extends ServiceImpl<SmartWarningMapper, SmartWarning> implements SmartWarningService {

    @Override
    public int insertSmartWarning(SmartWarning smartWarning) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int updateSmartWarning(SmartWarning smartWarning) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageUtils<SmartWarning> queryPageSmartWarnings(int pageNum, int pageSize, String name, String type) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int deleteSmartWarningById(int id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public SmartWarning getSmartById(int id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<String> warningType() {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageUtils<SmartWarning> pageWarning(int pageNum, int pageSize, String type, String name) {
        throw new UnsupportedOperationException();
    }
}

/*
 * Stores data source log entries by passing each one straight to the mapper insert.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.SmartDataSourceLogMapper;
import com.template.model.pojo.SmartDataSourceLog;
import com.template.services.SmartDataSourceLogService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 数据交换中心操作日志服务类
 */
@Service
public class SmartDataSourceLogServiceImpl extends ServiceImpl<SmartDataSourceLogMapper, SmartDataSourceLog> implements SmartDataSourceLogService {

    /**
     * The same mapper bean the ServiceImpl base holds as baseMapper, injected again here for
     * direct calls.
     */
    @Autowired
    private SmartDataSourceLogMapper smartDataSourceLogMapper;

    @Override
    public int insertSmartDataSourceLog(SmartDataSourceLog smartDataSourceLog) {
        // Returns the mapper's affected row count, which is 1 for one successful insert.
        return smartDataSourceLogMapper.insert(smartDataSourceLog);
    }
}

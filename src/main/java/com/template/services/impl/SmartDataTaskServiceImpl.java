package com.template.services.impl;

import org.springframework.stereotype.Service;
import com.template.services.SmartDataTaskService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.SmartDataTaskMapper;
import com.alibaba.fastjson2.JSONObject;
import com.baomidou.mybatisplus.extension.service.IService;
import com.github.pagehelper.PageInfo;
import com.template.model.pojo.SmartDataTask;
import com.template.model.pojo.SmartDataTaskErr;
import com.template.model.result.PageUtils;
import java.util.Map;

@Service
public class SmartDataTaskServiceImpl extends ServiceImpl<SmartDataTaskMapper, SmartDataTask> implements SmartDataTaskService {

    @Override
    public Map<String, Object> insertSmartDataTask1(SmartDataTask smartDataTask) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Object> insertSmartDataTask2(JSONObject json) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Object> insertSmartDataTask3(SmartDataTask smartDataTask) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Object> updateSmartDataTaskById1(SmartDataTask smartDataTask) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Object> updateSmartDataTaskById2(JSONObject json) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Object> updateSmartDataTaskById3(SmartDataTask smartDataTask) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageUtils<SmartDataTask> queryPageSmartDataTasks(int pageNum, int pageSize, SmartDataTask smartDataTask) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Object> deleteSmartDataTaskById(int id,int type) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageInfo<SmartDataTaskErr> queryPageSmartDataTaskErr(int pageNum, int pageSize, Integer taskId, String startTime, String endTime) {
        throw new UnsupportedOperationException();
    }

    @Override
    public SmartDataTask getSmartById(int id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Object> createJob(SmartDataTask smartDataTask) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Object> pauseJob(SmartDataTask smartDataTask) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Object> resumeJob(SmartDataTask smartDataTask) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Object> updateJob(SmartDataTask smartDataTask) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Object> deleteJob(SmartDataTask smartDataTask) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Object> runOnceJob(SmartDataTask smartDataTask) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Object> testSql(String sql) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Object> getDepart() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Object> getSyncPolicy() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Object> getExchangeType() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Object> getTables(String dataSourceId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Object> getViews(String dataSourceId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Object> deleteSmartDataTaskErrByIds(JSONObject json) {
        throw new UnsupportedOperationException();
    }
}

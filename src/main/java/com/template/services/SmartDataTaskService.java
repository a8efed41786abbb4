package com.template.services;

import com.alibaba.fastjson2.JSONObject;
import com.baomidou.mybatisplus.extension.service.IService;
import com.github.pagehelper.PageInfo;
import com.template.model.pojo.SmartDataTask;
import com.template.model.pojo.SmartDataTaskErr;
import com.template.model.result.PageUtils;

import java.util.Map;

/**
* @description 针对表【smart_data_task】的数据库操作Service
*/
public interface SmartDataTaskService extends IService<SmartDataTask> {
    /**
     * 添加SmartDataTask  XXL-JOB
     * @param smartDataTask
     * @return
     */
    Map<String, Object> insertSmartDataTask1(SmartDataTask smartDataTask);
    /**
     * 添加SmartDataTask Kettle
     * @param json
     * @return
     */
    Map<String, Object> insertSmartDataTask2(JSONObject json);
    /**
     * 添加SmartDataTask SQL
     * @param smartDataTask
     * @return
     */
    Map<String, Object> insertSmartDataTask3(SmartDataTask smartDataTask);
    /**
     * 修改SmartDataTask --- XXL-JOB  停止当前任务   修改数据  启动任务
     * @param smartDataTask
     * @return
     */
    Map<String, Object> updateSmartDataTaskById1(SmartDataTask smartDataTask);
    /**
     * 修改SmartDataTask --- Kettle  停止当前任务   修改数据  启动任务
     * @param json
     * @return
     */
    Map<String, Object> updateSmartDataTaskById2(JSONObject json);
    /**
     * 修改SmartDataTask --- SQL  停止当前任务   修改数据  启动任务
     * @param smartDataTask
     * @return
     */
    Map<String, Object> updateSmartDataTaskById3(SmartDataTask smartDataTask);
    /**
     * 分页查询 未删除的SmartDataTask
     * @param pageNum
     * @param pageSize
     * @param smartDataTask
     * @return
     */
    PageUtils<SmartDataTask> queryPageSmartDataTasks(int pageNum, int pageSize, SmartDataTask smartDataTask);
    /**
     * 逻辑删除 SmartDataTask
     * @param id
     * @param type
     * @return
     */
    Map<String, Object> deleteSmartDataTaskById(int id,int type);
    /**
     * 分页查询 SmartDataTaskErr
     * @param pageNum
     * @param pageSize
     * @param taskId
     * @param startTime
     * @param endTime
     * @return
     */
    PageInfo<SmartDataTaskErr> queryPageSmartDataTaskErr(int pageNum, int pageSize, Integer taskId, String startTime, String endTime);
    /**
     * 根据id查询 任务信息
     * @param id
     * @return
     */
    SmartDataTask getSmartById(int id);
    /**
     * 添加job
     * @param smartDataTask
     * @return
     */
    Map<String, Object> createJob(SmartDataTask smartDataTask);
    /**
     * 停止job
     * @param smartDataTask
     * @return
     */
    Map<String, Object> pauseJob(SmartDataTask smartDataTask);
    /**
     * 启动job
     * @param smartDataTask
     * @return
     */
    Map<String, Object> resumeJob(SmartDataTask smartDataTask);
    /**
     * 修改job
     * @param smartDataTask
     * @return
     */
    Map<String, Object> updateJob(SmartDataTask smartDataTask);
    /**
     * 删除job
     * @param smartDataTask
     * @return
     */
    Map<String, Object> deleteJob(SmartDataTask smartDataTask);
    /**
     * 运行一次job
     * @param smartDataTask
     * @return
     */
    Map<String, Object> runOnceJob(SmartDataTask smartDataTask);
    /**
     * 运行sql  检测sql是否可用
     * @param sql
     * @return
     */
    Map<String, Object> testSql(String sql);

    /**
     * Takes no arguments and returns a map; the keys are defined by the implementation.
     */
    Map<String, Object> getDepart();

    /**
     * No arguments; the result is a map, not a typed list.
     */
    Map<String, Object> getSyncPolicy();

    /**
     * No arguments; the result is a map, not a typed list.
     */
    Map<String, Object> getExchangeType();

    /**
     * The data source id is a String here, while getSmartById takes an int.
     */
    Map<String, Object> getTables(String dataSourceId);

    /**
     * Takes the same String data source id as getTables.
     */
    Map<String, Object> getViews(String dataSourceId);

    /**
     * The ids to delete arrive inside a JSONObject, so the key name and element type are set by
     * the implementation.
     */
    Map<String, Object> deleteSmartDataTaskErrByIds(JSONObject json);
}

/*
 * Passes data-exchange task requests to SmartDataTaskService. Every service call returns a map
 * with code and msg, and answer turns that map into a CommonResult. Every endpoint that changes
 * data goes through logged, which builds an operation log from a three-part descriptor and the
 * request, runs the service call, and saves the log only when code is "0". The two page queries
 * wrap the service result in ok directly.
 */
package com.template.controller;

import com.alibaba.fastjson2.JSONObject;
import com.template.api.SmartDataTaskControllerAPI;
import com.template.common.utils.CommonUtil;
import com.template.model.pojo.SmartDataSourceLog;
import com.template.model.pojo.SmartDataTask;
import com.template.model.result.CommonResult;
import com.template.services.SmartDataSourceLogService;
import com.template.services.SmartDataTaskService;

import java.util.Map;
import java.util.function.Supplier;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

/**
 * 数据交换中心：数据同步任务与定时任务
 */
@RestController
public class SmartDataTaskController implements SmartDataTaskControllerAPI {

    /**
     * Inserted as the second segment of every log string written here.
     */
    private static final String MENU = "【数据交换中心】→【任务管理】";

    @Autowired
    private SmartDataTaskService smartDataTaskService;

    @Autowired
    private SmartDataSourceLogService smartDataSourceLogService;

    /**
     * 执行修改操作，仅在成功时记录日志
     * @param log 操作名称|操作内容|操作类型
     */
    private CommonResult logged(String log, HttpServletRequest request, Supplier<Map<String, Object>> action) {
        // The split is on a literal '|', so the descriptor must have three segments or parts[2]
        // fails. "创建定时任务|创建【定时任务】|create" becomes "创建定时任务|" + MENU + "|创建【定时任务】|create".
        String[] parts = log.split("\\|");
        // The log entry is built before the action runs and is kept or dropped depending on its
        // result.
        SmartDataSourceLog smartDataSourceLog = CommonUtil.generateLog(parts[0] + "|" + MENU + "|" + parts[1] + "|" + parts[2], request);
        Map<String, Object> result = action.get();
        // A failed action leaves no log row at all, and successful ones are saved with status 1.
        if ("0".equals(result.get("code"))) {
            smartDataSourceLog.setLogActionStatus(1);
            smartDataSourceLogService.insertSmartDataSourceLog(smartDataSourceLog);
        }
        return answer(result);
    }

    private static CommonResult answer(Map<String, Object> result) {
        // On success msg is passed through as any object. On failure String.valueOf turns a null
        // msg into "null".
        return "0".equals(result.get("code")) ? CommonResult.ok(result.get("msg")) : CommonResult.fail(String.valueOf(result.get("msg")));
    }

    @Override
    public CommonResult createJob(SmartDataTask smartDataTask, HttpServletRequest request, BindingResult valid) {
        // Each change endpoint differs only in its descriptor and in the service call it delays
        // inside the Supplier.
        return logged("创建定时任务|创建【定时任务】|create", request, () -> smartDataTaskService.createJob(smartDataTask));
    }

    @Override
    public CommonResult pauseJob(SmartDataTask smartDataTask, HttpServletRequest request, BindingResult valid) {
        return logged("暂停定时任务|暂停【定时任务】|update", request, () -> smartDataTaskService.pauseJob(smartDataTask));
    }

    @Override
    public CommonResult resumeJob(SmartDataTask smartDataTask, HttpServletRequest request, BindingResult valid) {
        return logged("恢复定时任务|恢复【定时任务】|update", request, () -> smartDataTaskService.resumeJob(smartDataTask));
    }

    @Override
    public CommonResult updateJob(SmartDataTask smartDataTask, HttpServletRequest request, BindingResult valid) {
        return logged("修改定时任务|修改【定时任务】|update", request, () -> smartDataTaskService.updateJob(smartDataTask));
    }

    @Override
    public CommonResult deleteJob(SmartDataTask smartDataTask, HttpServletRequest request, BindingResult valid) {
        return logged("停止定时任务|停止【定时任务】|delete", request, () -> smartDataTaskService.deleteJob(smartDataTask));
    }

    @Override
    public CommonResult runOnceJob(SmartDataTask smartDataTask, HttpServletRequest request, BindingResult valid) {
        return logged("运行一次定时任务|运行一次【定时任务】|update", request, () -> smartDataTaskService.runOnceJob(smartDataTask));
    }

    @Override
    public CommonResult getDepart() {
        // Read-only lookups go through answer without logging.
        return answer(smartDataTaskService.getDepart());
    }

    @Override
    public CommonResult getSyncPolicy() {
        return answer(smartDataTaskService.getSyncPolicy());
    }

    @Override
    public CommonResult getExchangeType() {
        return answer(smartDataTaskService.getExchangeType());
    }

    @Override
    public CommonResult testSql(String sql) {
        return answer(smartDataTaskService.testSql(sql));
    }

    @Override
    public CommonResult getTables(String dataSourceId) {
        return answer(smartDataTaskService.getTables(dataSourceId));
    }

    @Override
    public CommonResult getViews(String dataSourceId) {
        return answer(smartDataTaskService.getViews(dataSourceId));
    }

    @Override
    public CommonResult insertSmartDataTask1(SmartDataTask smartDataTask, HttpServletRequest request, BindingResult valid) {
        return logged("新增数据同步任务|新增【任务基本信息】|create", request, () -> smartDataTaskService.insertSmartDataTask1(smartDataTask));
    }

    @Override
    public CommonResult insertSmartDataTask2(JSONObject json, HttpServletRequest request, BindingResult valid) {
        return logged("新增数据同步任务|新增【字段配置】|create", request, () -> smartDataTaskService.insertSmartDataTask2(json));
    }

    @Override
    public CommonResult insertSmartDataTask3(SmartDataTask smartDataTask, HttpServletRequest request, BindingResult valid) {
        return logged("新增数据同步任务|新增【定时信息】|create", request, () -> smartDataTaskService.insertSmartDataTask3(smartDataTask));
    }

    @Override
    public CommonResult updateSmartDataTaskById1(SmartDataTask smartDataTask, HttpServletRequest request, BindingResult valid) {
        return logged("编辑数据同步任务|编辑【任务基本信息】|update", request, () -> smartDataTaskService.updateSmartDataTaskById1(smartDataTask));
    }

    @Override
    public CommonResult updateSmartDataTaskById2(JSONObject json, HttpServletRequest request, BindingResult valid) {
        return logged("编辑数据同步任务|编辑【字段配置】|update", request, () -> smartDataTaskService.updateSmartDataTaskById2(json));
    }

    @Override
    public CommonResult updateSmartDataTaskById3(SmartDataTask smartDataTask, HttpServletRequest request, BindingResult valid) {
        return logged("编辑数据同步任务|编辑【定时信息】|update", request, () -> smartDataTaskService.updateSmartDataTaskById3(smartDataTask));
    }

    @Override
    public CommonResult queryPageSmartDataTasks(int currentPage, int pageCount, SmartDataTask smartDataTask) {
        // The page result is returned as ok without any code check.
        return CommonResult.ok(smartDataTaskService.queryPageSmartDataTasks(currentPage, pageCount, smartDataTask));
    }

    /**
     * isDelete：1逻辑删除 2物理删除 0还原
     */
    @Override
    public CommonResult deleteSmartDataTaskById(int id, int isDelete, HttpServletRequest request) {
        // Only 0 is logged as a restore (update). Every other value, including 1 and 2, is logged
        // as a delete.
        String log = isDelete == 0 ? "还原数据同步任务|还原【任务】|update" : "删除数据同步任务|删除【任务】|delete";
        return logged(log, request, () -> smartDataTaskService.deleteSmartDataTaskById(id, isDelete));
    }

    @Override
    public CommonResult queryPageSmartDataTaskErr(int currentPage, int pageCount, Integer id, String beginTime, String endTime) {
        return CommonResult.ok(smartDataTaskService.queryPageSmartDataTaskErr(currentPage, pageCount, id, beginTime, endTime));
    }

    @Override
    public CommonResult delSmartDataTaskErrByIds(JSONObject json, HttpServletRequest request, BindingResult valid) {
        // The JSON body is passed to the service unchanged, and the service is expected to read
        // the ids from it.
        return logged("删除任务运行日志|删除【任务运行日志】|delete", request, () -> smartDataTaskService.deleteSmartDataTaskErrByIds(json));
    }
}

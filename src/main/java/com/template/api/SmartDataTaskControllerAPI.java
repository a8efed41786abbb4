package com.template.api;

import com.alibaba.fastjson2.JSONObject;
import com.template.model.pojo.SmartDataTask;
import com.template.model.result.CommonResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;

import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description: 操作记录
 */
@RequestMapping(value = "/api/smartDataTask")
@Api(tags = {"SmartDataTaskControllerAPI"}, value = "操作记录")
public interface SmartDataTaskControllerAPI {

    /**
     * @description: 创建定时任务
     **/
    @PostMapping(value = "/createJob")
    @ApiOperation(value = "创建定时任务", notes = "创建定时任务", httpMethod = "POST")
    public CommonResult createJob(@Validated @RequestBody SmartDataTask smartDataTask, HttpServletRequest request, BindingResult valid);


    /**
     * @description: 暂停定时任务
     **/
    @PostMapping(value = "/pauseJob")
    @ApiOperation(value = "暂定定时任务", notes = "暂停定时任务", httpMethod = "POST")
    public CommonResult pauseJob(@Validated @RequestBody SmartDataTask smartDataTask, HttpServletRequest request, BindingResult valid);


    /**
     * @description: 恢复定时任务
     **/
    @PostMapping(value = "/resumeJob")
    @ApiOperation(value = "恢复定时任务", notes = "恢复定时任务", httpMethod = "POST")
    public CommonResult resumeJob(@Validated @RequestBody SmartDataTask smartDataTask, HttpServletRequest request, BindingResult valid);


    /**
     * @description: 修改定时任务
     **/
    @PostMapping(value = "/updateJob")
    @ApiOperation(value = "修改定时任务", notes = "修改定时任务", httpMethod = "POST")
    public CommonResult updateJob(@Validated @RequestBody SmartDataTask smartDataTask, HttpServletRequest request, BindingResult valid);


    /**
     * @description: 删除定时任务
     **/
    @PostMapping(value = "/deleteJob")
    @ApiOperation(value = "修改定时任务", notes = "修改定时任务", httpMethod = "POST")
    public CommonResult deleteJob(@Validated @RequestBody SmartDataTask smartDataTask, HttpServletRequest request, BindingResult valid);


    /**
     * @description: 运行一次定时任务
     **/
    @PostMapping(value = "/runOnceJob")
    @ApiOperation(value = "运行一次定时任务", notes = "运行一次定时任务", httpMethod = "POST")
    public CommonResult runOnceJob(@Validated @RequestBody SmartDataTask smartDataTask, HttpServletRequest request, BindingResult valid);

    /**
     * @description: 获取部门
     **/
    @GetMapping(value = "/getDepart")
    @ApiOperation(value = "获取部门", notes = "获取部门", httpMethod = "GET")
    public CommonResult getDepart();

    /**
     * @description: 同步策略
     **/
    @GetMapping(value = "/getSyncPolicy")
    @ApiOperation(value = "同步策略", notes = "同步策略", httpMethod = "GET")
    public CommonResult getSyncPolicy();

    /**
     * @description: 交换方式
     **/
    @GetMapping(value = "/getExchangeType")
    @ApiOperation(value = "交换方式", notes = "交换方式", httpMethod = "GET")
    public CommonResult getExchangeType();


    /**
     * @description: 测试sql
     **/
    @PostMapping(value = "/testSql")
    @ApiOperation(value = "测试sql", notes = "测试sql", httpMethod = "POST")
    public CommonResult testSql(@RequestBody String sql);


    /**
     * @description: 根据数据源获取所有的表
     **/
    @PostMapping(value = "/getTables")
    @ApiOperation(value = "根据数据源获取所有的表", notes = "根据数据源获取所有的表", httpMethod = "POST")
    public CommonResult getTables(@RequestBody String dataSourceId);

    /**
     * @description: 获取视图
     **/
    @PostMapping(value = "/getViews")
    @ApiOperation(value = "根据数据源获取所有的表", notes = "根据数据源获取所有的表", httpMethod = "POST")
    public CommonResult getViews(@RequestBody String dataSourceId);

    /**
     * @description: 添加数据源任务表的数据 -任务基本信息
     **/
    @PostMapping(value = "/insertSmartDataTask1")
    @ApiOperation(value = "添加数据源任务管理数据", notes = "添加数据源任务管理数据-任务基本信息", httpMethod = "POST")
    public CommonResult insertSmartDataTask1(@Validated @RequestBody SmartDataTask smartDataTask, HttpServletRequest request, BindingResult valid);


    /**
     * @description: 添加数据源任务表的数据 -字段配置
     **/
    @PostMapping(value = "/insertSmartDataTask2")
    @ApiOperation(value = "添加数据源任务管理数据", notes = "添加数据源任务管理数据-字段配置", httpMethod = "POST")
    public CommonResult insertSmartDataTask2(@Validated @RequestBody JSONObject json, HttpServletRequest request, BindingResult valid);


    /**
     * @description: 添加数据源任务表的数据 -定时信息
     **/
    @PostMapping(value = "/insertSmartDataTask3")
    @ApiOperation(value = "添加数据源任务管理数据", notes = "添加数据源任务管理数据-定时信息", httpMethod = "POST")
    public CommonResult insertSmartDataTask3(@Validated @RequestBody SmartDataTask smartDataTask, HttpServletRequest request, BindingResult valid);


    /**
     * @description: 编辑数据源任务表的数据 -任务基本信息
     **/
    @PostMapping(value = "/updateSmartDataTaskById1")
    @ApiOperation(value = "编辑数据源任务管理数据", notes = "编辑数据源任务管理数据-任务基本信息", httpMethod = "POST")
    public CommonResult updateSmartDataTaskById1(@Validated @RequestBody SmartDataTask smartDataTask, HttpServletRequest request,
                                                 BindingResult valid);


    /**
     * @description: 编辑数据源任务表的数据 -字段配置
     **/
    @PostMapping(value = "/updateSmartDataTaskById2")
    @ApiOperation(value = "编辑数据源任务管理数据", notes = "编辑数据源任务管理数据-字段配置", httpMethod = "POST")
    public CommonResult updateSmartDataTaskById2(@Validated @RequestBody JSONObject json, HttpServletRequest request,
                                                 BindingResult valid);


    /**
     * @description: 编辑数据源任务表的数据 -定时信息
     **/
    @PostMapping(value = "/updateSmartDataTaskById3")
    @ApiOperation(value = "编辑数据源任务管理数据", notes = "编辑数据源任务管理数据-定时信息", httpMethod = "POST")
    public CommonResult updateSmartDataTaskById3(@Validated @RequestBody SmartDataTask smartDataTask, HttpServletRequest request,
                                                 BindingResult valid);

    /**
     * @description: 数据源任务管理分页数据
     **/
    @GetMapping(value = "/queryPageSmartDataTask")
    @ApiOperation(value = "数据源任务管理分页数据", notes = "数据源任务管理分页数据", httpMethod = "GET")
    public CommonResult queryPageSmartDataTasks(@RequestParam int currentPage, @RequestParam int pageCount, SmartDataTask smartDataTask);

    /**
     * @description: 根据ID删除数据源任务数据
     **/
    @GetMapping(value = "/deleteSmartDataTaskById")
    @ApiOperation(value = "根据ID删除数据源任务数据", notes = "根据ID删除数据源任务数据", httpMethod = "GET")
    public CommonResult deleteSmartDataTaskById(@RequestParam int id, @RequestParam int isDelete, HttpServletRequest request);


    /**
     * @description: 任务运行日志记录分页数据
     **/
    @GetMapping(value = "/queryPageSmartDataTaskErr")
    @ApiOperation(value = "任务运行日志记录分页数据", notes = "任务运行日志记录分页数据", httpMethod = "GET")
    public CommonResult queryPageSmartDataTaskErr(@RequestParam int currentPage, @RequestParam int pageCount,
                                                  @RequestParam(required = false) Integer id,
                                                  @RequestParam(required = false) String beginTime,
                                                  @RequestParam(required = false) String endTime);


    /**
     * @description: 删除任务运行日志记录
     **/
    @PostMapping(value = "/delSmartDataTaskErrByIds")
    @ApiOperation(value = "删除任务运行日志记录", notes = "删除任务运行日志记录", httpMethod = "POST")
    public CommonResult delSmartDataTaskErrByIds(@Validated @RequestBody JSONObject json, HttpServletRequest request, BindingResult valid);

}

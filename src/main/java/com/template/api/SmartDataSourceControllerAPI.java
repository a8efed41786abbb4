package com.template.api;

import com.template.model.pojo.SmartDataSource;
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
 * @Description: 数据源管理
 */
@RequestMapping(value = "/api/smartDataSource")
@Api(tags = {"SmartDataSourceControllerAPI"}, value = "数据源管理")
public interface SmartDataSourceControllerAPI {

    /**
     * @description: 添加数据源
     **/
    @PostMapping(value = "/insertSmartDataSource")
    @ApiOperation(value = "添加数据源", notes = "添加数据源", httpMethod = "POST")
    public CommonResult insertSmartDataSource(@Validated @RequestBody SmartDataSource smartDataSource, BindingResult valid, HttpServletRequest request);

    /**
     * @description: 校验数据源连接
     **/
    @PostMapping(value = "/vcoSmartDataSource")
    @ApiOperation(value = "校验数据源连接", notes = "校验数据源连接", httpMethod = "POST")
    public CommonResult vcoSmartDataSource(@Validated @RequestBody SmartDataSource smartDataSource, BindingResult valid);

    /**
     * @description: 编辑数据源
     **/
    @PostMapping(value = "/updateSmartDataSourceById")
    @ApiOperation(value = "编辑数据源", notes = "编辑数据源", httpMethod = "POST")
    public CommonResult updateSmartDataSourceById(@Validated @RequestBody SmartDataSource smartDataSource, BindingResult valid, HttpServletRequest request);

    /**
     * @description: 数据源分页数据
     **/
    @GetMapping(value = "/queryPageSmartDataSource")
    @ApiOperation(value = "数据源分页数据", notes = "数据源分页数据", httpMethod = "GET")
    public CommonResult queryPageSmartDataSources(@RequestParam int currentPage, @RequestParam int pageCount, SmartDataSource smartDataSource);

    /**
     * @description: 根据ID删除数据源
     **/
    @GetMapping(value = "/deleteSmartDataSourceById")
    @ApiOperation(value = "根据ID删除数据源", notes = "根据ID删除数据源", httpMethod = "GET")
    public CommonResult deleteSmartDataSourceById(@RequestParam int id, HttpServletRequest request);
}

package com.template.api;

import com.template.model.request.insertDutiesRequest;
import com.template.model.request.updateDutiesRequest;
import com.template.model.result.CommonResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description: 职务
 */
@RequestMapping(value = "/api/smartDuties")
@Api(tags = {"SmartDutiesControllerAPI"}, value = "职务")
public interface SmartDutiesControllerAPI {

    /**
     * @description: 添加职务数据
     **/
    @PostMapping(value = "/insertSmartDuties")
    @ApiOperation(value = "添加职务", notes = "添加职务数据", httpMethod = "POST")
    public CommonResult insertSmartDuties(@Validated @RequestBody insertDutiesRequest insertDutiesRequest, BindingResult valid);

    /**
     * @description: 编辑职务数据
     **/
    @PostMapping(value = "/updateSmartDutiesById")
    @ApiOperation(value = "编辑职务数据", notes = "编辑职务数据", httpMethod = "POST")
    public CommonResult updateSmartDutiesById(@Validated @RequestBody updateDutiesRequest updateDutiesRequest,
                                       BindingResult valid) throws Exception;

    /**
     * @description: 职务分页数据
     **/
    @GetMapping(value = "/queryPageSmartDuties")
    @ApiOperation(value = "职务分页数据", notes = "职务分页数据", httpMethod = "GET")
    public CommonResult queryPageSmartDutiess(@RequestParam int currentPage
            ,@RequestParam int pageCount,String name);

    /**
     * @description: 根据ID删除指定职务
     **/
    @GetMapping(value = "/deleteSmartDutiesById")
    @ApiOperation(value = "根据ID删除指定职务", notes = "根据ID删除指定职务", httpMethod = "GET")
    public CommonResult deleteSmartDutiesById(@RequestParam int id);

    /**
     * @description: 获取职务类型数据集合
     **/
    @GetMapping(value = "/queryDutiesCategorys")
    @ApiOperation(value = "获取职务类型数据集合", notes = "获取职务类型数据集合", httpMethod = "GET")
    public CommonResult queryDutiesCategorys();

    /**
     * @description: 获取职务数据集合
     **/
    @GetMapping(value = "/queryDutiesByCategory")
    @ApiOperation(value = "获取职务数据集合", notes = "获取职务数据集合", httpMethod = "GET")
    public CommonResult queryDutiesByCategory(@RequestParam int categoryId);

    /**
     * @description: 根据身份ID获取职务数据集合
     **/
    @GetMapping(value = "/queryDutiesByIdentity")
    @ApiOperation(value = "根据身份ID获取职务数据集合", notes = "根据身份ID获取职务数据集合", httpMethod = "GET")
    public CommonResult queryDutiesByIdentity(@RequestParam int identityId);

}

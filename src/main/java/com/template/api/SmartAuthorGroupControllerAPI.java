package com.template.api;

import com.alibaba.fastjson.JSONObject;
import com.template.model.result.CommonResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.text.ParseException;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description: 权限组
 */
@RequestMapping(value = "/api/smartAuthorGroup")
@Api(tags = {"SmartAuthorGroupControllerAPI"}, value = "权限组")
public interface SmartAuthorGroupControllerAPI {

    /**
     * @description: 添加权限组数据
     **/
    @RequestMapping(value = "/insertSmartAuthorGroup")
    @ApiOperation(value = "添加权限组", notes = "添加权限组数据", httpMethod = "POST")
    public CommonResult insertSmartAuthorGroup(@Validated @RequestBody JSONObject smartAuthorGroup, Integer userId) throws ParseException;

    /**
     * @description: 编辑权限组数据
     **/
    @RequestMapping(value = "/updateSmartAuthorGroup")
    @ApiOperation(value = "编辑权限组数据", notes = "编辑权限组数据", httpMethod = "POST")
    public CommonResult updateSmartAuthorGroup(@Validated @RequestBody JSONObject smartAuthorGroup, Integer userId) throws ParseException;

    /**
     * @description: 查看用户权限
     * @params: 用户id
     **/
    @RequestMapping(value = "/queryUserAuthor")
    @ApiOperation(value = "查看用户个人权限", notes = "编辑权限组数据", httpMethod = "POST")
    public CommonResult queryUserAuthor(@RequestParam String userId);

    /**
     * @description: 权限组分页数据
     **/
    @RequestMapping(value = "/querySmartAuthorGroup")
    @ApiOperation(value = "权限组分页数据", notes = "权限组分页数据", httpMethod = "GET")
    public CommonResult querySmartAuthorGroup(@RequestParam Integer id);

    /**
     * @description:  根据ID删除指定权限组
     **/
    @RequestMapping(value = "/deleteSmartAuthorGroupById")
    @ApiOperation(value = "根据ID删除指定权限组", notes = "根据ID删除指定权限组", httpMethod = "GET")
    public CommonResult deleteSmartAuthorGroupById(@RequestParam int id);

}

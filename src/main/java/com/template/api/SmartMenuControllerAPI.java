package com.template.api;

import com.template.model.request.insertMenuRequest;
import com.template.model.request.updateMenuRequest;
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
 * 菜单相关接口
 */
@RequestMapping("/api/smartMenu")
@Api(tags = "SmartMenuControllerAPI",value = "菜单")
public interface SmartMenuControllerAPI {
    /**
     * 添加菜单
     * @return
     */
    @PostMapping(value = "/insertSmartMenu")
    @ApiOperation(value = "添加菜单", notes = "添加菜单数据",httpMethod = "POST")
    public CommonResult insertSmartMenu(@Validated @RequestBody insertMenuRequest menu, BindingResult bindingResult);

    /**
     * 修改菜单参数
     * @return
     */
    @PostMapping(value = "/updateSmartMenuById")
    @ApiOperation(value = "编辑菜单数据", notes = "编辑菜单数据",httpMethod = "POST")
    public CommonResult updateSmartMenuById(@Validated @RequestBody updateMenuRequest menu,
                                             BindingResult bindingResult) throws Exception;

    /**
     * 分页展示菜单数据
     * @return
     */
    @GetMapping(value = "/queryPageSmartMenu")
    @ApiOperation(value = "菜单分页数据", notes = "菜单分页数据",httpMethod = "GET")
    public CommonResult queryPageSmartMenus(@RequestParam int currentPage, @RequestParam int pageCount,String name);

    /**
     * 根据ID删除指定菜单
     * @return
     */
    @GetMapping(value = "/deleteSmartMenuById")
    @ApiOperation(value = "根据ID删除指定菜单", notes = "根据ID删除指定菜单",httpMethod = "GET")
    public CommonResult deleteSmartMenuById(@RequestParam int id);
}

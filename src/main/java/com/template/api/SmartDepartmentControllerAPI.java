package com.template.api;

import com.template.model.request.insertDepartmentRequest;
import com.template.model.request.updateDepartmentRequest;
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
 * 部门相关接口
 */
@RequestMapping("/api/smartDepartment")
@Api(tags = "SmartDepartmentControllerAPI",value = "部门")
public interface SmartDepartmentControllerAPI {
    /**
     * 添加部门
     * @return
     */
    @PostMapping(value = "/insertSmartDepartment")
    @ApiOperation(value = "添加部门", notes = "添加部门数据",httpMethod = "POST")
    public CommonResult insertSmartDepartment(@Validated @RequestBody insertDepartmentRequest department, BindingResult bindingResult) throws Exception;

    /**
     * 修改部门参数
     * @return
     */
    @PostMapping(value = "/updateSmartDepartmentById")
    @ApiOperation(value = "编辑部门数据", notes = "编辑部门数据",httpMethod = "POST")
    public CommonResult updateSmartDepartmentById(@Validated @RequestBody updateDepartmentRequest department,
                                                  BindingResult bindingResult) throws Exception;

    /**
     * 分页展示部门数据
     * @return
     */
    @GetMapping(value = "/queryPageSmartDepartment")
    @ApiOperation(value = "部门分页数据", notes = "部门分页数据",httpMethod = "GET")
    public CommonResult queryPageSmartDepartments(@RequestParam int currentPage, @RequestParam int pageCount,String name);

    /**
     * 根据ID删除指定部门
     * @return
     */
    @GetMapping(value = "/deleteSmartDepartmentById")
    @ApiOperation(value = "根据ID删除指定部门", notes = "根据ID删除指定部门",httpMethod = "GET")
    public CommonResult deleteSmartDepartmentById(@RequestParam int id);

    /**
     * 部门树形结构数据
     * @return
     */
    @GetMapping(value = "/queryDepartmentTree")
    @ApiOperation(value = "查询部门树形结构数据", notes = "查询部门树形结构数据",httpMethod = "GET")
    public CommonResult queryDepartmentTree(String name);
}

/*
 * Declares the warning routes under /api/smartWarning that an implementing controller inherits.
 * They cover create, update, delete and paging over SmartWarning records, an action endpoint
 * driven by OperationWarningDto, an export, a type list and a typed, dated page. They also manage
 * the users that warnings may be pushed to, through a department tree, a user page and save and
 * delete calls. Paged lookups take currentPage and pageCount as required request parameters, and
 * every route but the export wraps its output in CommonResult.
 */
package com.template.api;

import com.template.model.dto.OperationWarningDto;
import com.template.model.dto.WarningSavePushDto;
import com.template.model.pojo.SmartWarning;
import com.template.model.result.CommonResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 预警相关接口
 */
@RequestMapping("/api/smartWarning")
@Api(tags = "SmartWarningControllerAPI",value = "预警信息")
public interface SmartWarningControllerAPI {
    /**
     * 添加预警信息
     * @return
     */
    @PostMapping(value = "/insertSmartWarning")
    @ApiOperation(value = "添加预警信息", notes = "添加预警信息数据",httpMethod = "POST")
    public CommonResult insertSmartWarning(@Validated @RequestBody SmartWarning smartWarning, BindingResult bindingResult);

    /**
     * 修改预警信息参数
     * @return
     */
    @PostMapping(value = "/updateSmartWarningById")
    @ApiOperation(value = "编辑预警信息数据", notes = "编辑预警信息数据",httpMethod = "POST")
    public CommonResult updateSmartWarningById(@Validated @RequestBody SmartWarning smartWarning,BindingResult bindingResult);

    /**
     * 分页展示预警信息数据
     * @return
     */
    @GetMapping(value = "/queryPageSmartWarning")
    @ApiOperation(value = "预警信息分页数据", notes = "预警信息分页数据",httpMethod = "GET")
    public CommonResult queryPageSmartWarning(@RequestParam int currentPage, @RequestParam int pageCount,String name,String state);

    /**
     * 根据ID删除指定预警信息
     * @return
     */
    @GetMapping(value = "/deleteSmartWarningById")
    @ApiOperation(value = "根据ID删除指定预警信息", notes = "根据ID删除指定预警信息",httpMethod = "GET")
    public CommonResult deleteSmartWarningById(@RequestParam int id);

    @PostMapping(value = "/operation")
    @ApiOperation(value = "根据ID操作", notes = "根据ID操作",httpMethod = "POST")
    public CommonResult operation(@RequestBody OperationWarningDto operationWarningDto);

    /**
     * Returns void because the implementation writes the export straight into the
     * HttpServletResponse. location and state are optional filters here, whereas the page query
     * filters by name and state.
     */
    @GetMapping(value = "/excelSmartWarning")
    @ApiOperation(value = "预警导出", notes = "预警导出",httpMethod = "GET")
    public void excelSmartWarning(HttpServletResponse response, String location, String state);

    @GetMapping(value = "/warningType")
    @ApiOperation(value = "预警小程序下拉框", notes = "预警小程序下拉框",httpMethod = "GET")
    public CommonResult warningType();

    /**
     * type and dateTime are both required, so a request missing either fails with a bad-request
     * error before the method runs. Their accepted formats are decided by the implementation.
     */
    @GetMapping(value = "/pageWarning")
    @ApiOperation(value = "预警小程序分页展示", notes = "预警小程序分页展示",httpMethod = "GET")
    public CommonResult pageWarning(@RequestParam int currentPage, @RequestParam int pageCount, @RequestParam String type, @RequestParam String dateTime);


    @GetMapping(value = "/warningDepartmentTree")
    @ApiOperation(value = "查询部门树形结构数据", notes = "查询部门树形结构数据",httpMethod = "GET")
    public CommonResult warningDepartmentTree();

    /**
     * departmentId is a nullable Integer and name an optional String, so either filter may be left
     * out, while the paging values stay required.
     */
    @GetMapping(value = "/warningUserList")
    @ApiOperation(value = "预警推送用户分页", notes = "预警推送用户分页",httpMethod = "GET")
    public CommonResult warningUserList(@RequestParam int currentPage, @RequestParam int pageCount, Integer departmentId,String name);


    /**
     * Takes no parameters at all, unlike the paged warningUserList.
     */
    @GetMapping(value = "/warningPushList")
    @ApiOperation(value = "可推送用户展示", notes = "预警推送用户分页",httpMethod = "GET")
    public CommonResult warningPushList();

    @PostMapping(value = "/warningSavePush")
    @ApiOperation(value = "添加预警可推送用户", notes = "添加预警可推送用户",httpMethod = "POST")
    public CommonResult warningSavePush(@RequestBody WarningSavePushDto warningSavePushDto);

    /**
     * id is an unannotated Integer, so a GET without it reaches the implementation as null instead
     * of being rejected by Spring.
     */
    @GetMapping(value = "/warningDeletePush")
    @ApiOperation(value = "删除预警可推送用户", notes = "删除预警可推送用户",httpMethod = "GET")
    public CommonResult warningDeletePush(Integer id);

}

/*
 * Declares the visitor-appointment routes under /api/smartVisitor that an implementing controller
 * inherits. They cover create, update, delete and paging over SmartVisitor records, separate
 * booking requests for parents and for other visitors, per-user and review listings, and a device
 * trigger. A body marked @Validated is checked before the method runs. Because a BindingResult
 * directly follows it, failures are collected there instead of being thrown, so implementations
 * must inspect it themselves. Every route returns CommonResult except turnOnTheDevice.
 */
package com.template.api;

import com.template.model.pojo.SmartVisitor;
import com.template.model.request.otherAppointmentRequest;
import com.template.model.request.parentsAppointmentRequest;
import com.template.model.result.CommonResult;
import com.template.model.vo.TurnOnDeviceVo;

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
 * 预约相关接口
 */
@RequestMapping("/api/smartVisitor")
@Api(tags = "SmartVisitorControllerAPI",value = "访客预约")
public interface SmartVisitorControllerAPI {
    /**
     * 添加访客预约
     * @return
     */
    @PostMapping(value = "/insertSmartVisitor")
    @ApiOperation(value = "添加访客预约", notes = "添加访客预约数据",httpMethod = "POST")
    public CommonResult insertSmartVisitor(@Validated @RequestBody SmartVisitor smartVisitor, BindingResult bindingResult);

    /**
     * 修改访客预约参数
     * @return
     */
    @PostMapping(value = "/updateSmartVisitorById")
    @ApiOperation(value = "编辑访客预约数据", notes = "编辑访客预约数据",httpMethod = "POST")
    public CommonResult updateSmartVisitorById(@Validated @RequestBody SmartVisitor smartVisitor,BindingResult bindingResult);

    /**
     * 分页展示访客预约数据
     * @return
     */
    @GetMapping(value = "/queryPageSmartVisitor")
    @ApiOperation(value = "访客预约分页数据", notes = "访客预约分页数据",httpMethod = "GET")
    public CommonResult queryPageSmartVisitor(@RequestParam int currentPage, @RequestParam int pageCount,String name);

    /**
     * 根据ID删除指定访客预约
     * @return
     */
    @GetMapping(value = "/deleteSmartVisitorById")
    @ApiOperation(value = "根据ID删除指定访客预约", notes = "根据ID删除指定访客预约",httpMethod = "GET")
    public CommonResult deleteSmartVisitorById(@RequestParam int id);

    /**
     * 学生家长预约
     * @param parentsAppointmentRequest
     * @return
     */
    @PostMapping(value = "/parentsAppointment")
    @ApiOperation(value = "学生家长预约", notes = "学生家长预约",httpMethod = "POST")
    public CommonResult parentsAppointment(@Validated @RequestBody parentsAppointmentRequest parentsAppointmentRequest,BindingResult bindingResult);

    /**
     * 其他访客预约
     * @param otherAppointmentRequest
     * @return
     */
    @PostMapping(value = "/otherAppointment")
    @ApiOperation(value = "其他访客预约", notes = "其他访客预约",httpMethod = "POST")
    public CommonResult otherAppointment(@Validated @RequestBody otherAppointmentRequest otherAppointmentRequest,BindingResult bindingResult);

    @GetMapping(value = "/appointmentPageRecord")
    @ApiOperation(value = "当前用户的预约记录", notes = "当前用户的预约记录",httpMethod = "GET")
    public CommonResult appointmentPageRecord(@RequestParam int currentPage,@RequestParam int pageCount,Integer status,@RequestParam int userId);


    /**
     * Takes only paging values, with no user or filter parameter. It declares throws Exception, so
     * any checked failure from the implementation propagates to Spring's exception handling rather
     * than being turned into a CommonResult here.
     */
    @GetMapping(value = "/examineRecord")
    @ApiOperation(value = "访客记录审核", notes = "访客记录审核",httpMethod = "GET")
    public CommonResult examineRecord(@RequestParam int currentPage,@RequestParam int pageCount) throws Exception;

    /**
     * All four parameters are required primitive ints, so a request missing any of them is
     * rejected with a bad-request error before the method runs, and none of them can be null.
     */
    @GetMapping(value = "/visitingAgencys")
    @ApiOperation(value = "获取到访记录数据", notes = "获取到访记录数据",httpMethod = "GET")
    public CommonResult visitingAgencys(@RequestParam int currentPage,@RequestParam int pageCount,@RequestParam int agencyId,@RequestParam int status);


    /**
     * Takes no input and returns TurnOnDeviceVo directly instead of a CommonResult wrapper.
     * Callers of this POST route therefore get that object's own shape as the response, provided
     * the implementing controller writes return values to the body.
     */
    @PostMapping(value = "/turnOnTheDevice")
    @ApiOperation(value = "其他访客预约", notes = "其他访客预约",httpMethod = "POST")
    public TurnOnDeviceVo turnOnTheDevice();
}

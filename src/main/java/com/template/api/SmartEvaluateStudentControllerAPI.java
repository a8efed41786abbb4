package com.template.api;

import com.alibaba.fastjson.JSONObject;
import com.template.model.evaluate.student.SmartEvaluateStudent;
import com.template.model.result.CommonResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @Description: 学生评测
 */
@RequestMapping(value = "/api/smartEvaluateStudent")
@Api(tags = {"SmartEvaluateStudentControllerAPI"}, value = "学生评测")
public interface SmartEvaluateStudentControllerAPI{



    /**
     * 学科管理
     */
    @RequestMapping(value = "/operateSmartSubjectManage")
    @ApiOperation(value = "学科管理", httpMethod = "POST")
    public CommonResult operateSmartSubjectManage(@Validated @RequestBody JSONObject json);


    /**
     * @Description:查看学科
     */
    @RequestMapping(value = "/querySubjectManage")
    @ApiOperation(value = "查看学科", httpMethod = "POST")
    public CommonResult querySubjectManage(String token);

    /**
     * @Description:操作评分标准
     */
    @RequestMapping(value = "/operateSmartSubjectRule")
    @ApiOperation(value = "操作评分标准", httpMethod = "POST")
    public CommonResult operateSmartSubjectRule(@Validated @RequestBody JSONObject json);


    /**
     * @Description:查看评分标准
     */
    @RequestMapping(value = "/querySubjectRule")
    @ApiOperation(value = "查看评分标准", httpMethod = "POST")
    public CommonResult querySubjectRule(String token);


    /**
     * @Description:查看评测集数据
     */
    @RequestMapping(value = "/queryEvaluateStudent")
    @ApiOperation(value = "查看评分标准", httpMethod = "POST")
    public CommonResult queryEvaluateStudent(@Validated @RequestBody SmartEvaluateStudent evaluateStudent, Integer currentPage, Integer pageCount);


    /**
     * @Description:学生评分
     */
    @RequestMapping(value = "/evaluateScore")
    @ApiOperation(value = "学生评分", httpMethod = "POST")
    public CommonResult evaluateScore(@Validated @RequestBody JSONObject json);




}

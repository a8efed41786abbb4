package com.template.api;

import com.template.model.pojo.SmartGrade;
import com.template.model.request.insertSmartGradeRequest;
import com.template.model.request.updateSmartGradeRequest;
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
 * 年级相关接口
 */
@RequestMapping("/api/smartGrade")
@Api(tags = "SmartGradeControllerAPI",value = "年级")
public interface SmartGradeControllerAPI {
    /**
     * 添加年级
     * @return
     */
    @PostMapping(value = "/insertSmartGrade")
    @ApiOperation(value = "添加年级", notes = "添加年级数据",httpMethod = "POST")
    public CommonResult insertSmartGrade(@Validated @RequestBody SmartGrade smartGrade, BindingResult bindingResult);

    /**
     * 修改年级参数
     * @return
     */
    @PostMapping(value = "/updateSmartGradeById")
    @ApiOperation(value = "编辑年级数据", notes = "编辑年级数据",httpMethod = "POST")
    public CommonResult updateSmartGradeById(@Validated @RequestBody updateSmartGradeRequest updateSmartGradeRequest,
                                             BindingResult bindingResult) throws Exception;

    /**
     * 分页展示年级数据
     * @return
     */
    @GetMapping(value = "/queryPageSmartGrade")
    @ApiOperation(value = "年级分页数据", notes = "年级分页数据",httpMethod = "GET")
    public CommonResult queryPageSmartGrades(@RequestParam int currentPage, @RequestParam int pageCount,String name);

    /**
     * 根据ID删除指定年级
     * @return
     */
    @GetMapping(value = "/deleteSmartGradeById")
    @ApiOperation(value = "根据ID删除指定年级", notes = "根据ID删除指定年级",httpMethod = "GET")
    public CommonResult deleteSmartGradeById(@RequestParam int id);

    /**
     * 年级集合列表数据
     * @return
     */
    @GetMapping(value = "/querySmartGrades")
    @ApiOperation(value = "年级集合列表数据", notes = "年级集合列表数据",httpMethod = "GET")
    public CommonResult querySmartGrades();


    /**
     * 添加年级到百胜系统
     * @return
     */
    @PostMapping(value = "/insertSmartGradeToBaisheng")
    @ApiOperation(value = "将年级数据添加到百胜系统", notes = "将年级数据添加到百胜系统",httpMethod = "POST")
    public CommonResult insertSmartGradeToBaisheng(@Validated @RequestBody insertSmartGradeRequest insertSmartGradeRequest
            , BindingResult bindingResult) throws Exception;

}

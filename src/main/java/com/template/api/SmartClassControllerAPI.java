package com.template.api;

import com.template.model.pojo.SmartClass;
import com.template.model.request.insertSmartClassRequest;
import com.template.model.request.updateClassRequest;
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
 * @Description: 班级
 */
@RequestMapping(value = "/api/smartClass")
@Api(tags = {"SmartClassControllerAPI"}, value = "班级")
public interface SmartClassControllerAPI {

    /**
     * @description: 添加班级数据
     **/
    @PostMapping(value = "/insertSmartClass")
    @ApiOperation(value = "添加班级", notes = "添加班级数据", httpMethod = "POST")
    public CommonResult insertSmartClass(@Validated @RequestBody SmartClass smartClass, BindingResult valid);

    /**
     * @description: 编辑班级数据
     **/
    @PostMapping(value = "/updateSmartClassById")
    @ApiOperation(value = "编辑班级数据", notes = "编辑班级数据", httpMethod = "POST")
    public CommonResult updateSmartClassById(@Validated @RequestBody updateClassRequest updateClassRequest,
                                       BindingResult valid) throws Exception;

    /**
     * @description: 班级分页数据
     **/
    @GetMapping(value = "/queryPageSmartClass")
    @ApiOperation(value = "班级分页数据", notes = "班级分页数据", httpMethod = "GET")
    public CommonResult queryPageSmartClasss(@RequestParam int currentPage
            ,@RequestParam int pageCount,String name);

    /**
     * @description:  根据ID删除指定班级
     **/
    @GetMapping(value = "/deleteSmartClassById")
    @ApiOperation(value = "根据ID删除指定班级", notes = "根据ID删除指定班级", httpMethod = "GET")
    public CommonResult deleteSmartClassById(@RequestParam int id);

    /**
     * @description: 班级集合列表数据
     **/
    @GetMapping(value = "/querySmartClasss")
    @ApiOperation(value = "班级集合列表数据", notes = "班级集合列表数据", httpMethod = "GET")
    public CommonResult querySmartClasss(@RequestParam int id);


    /**
     * @description:将班级数据添加到百胜系统
     **/
    @PostMapping(value = "/insertSmartClassToBaisheng")
    @ApiOperation(value = "将班级数据添加到百胜系统", notes = "将班级数据添加到百胜系统", httpMethod = "POST")
    public CommonResult insertSmartClassToBaisheng(@Validated @RequestBody insertSmartClassRequest insertSmartClassRequest, BindingResult valid) throws Exception;

    /**
     * @description: 将班级数据添加到希沃
     **/
    @PostMapping(value = "/insertTestClassToXw")
    @ApiOperation(value = "将班级数据添加到希沃", notes = "将班级数据添加到希沃", httpMethod = "POST")
    public CommonResult insertTestClassToXw(@Validated @RequestBody insertSmartClassRequest insertSmartClassRequest, BindingResult valid) throws Exception;


    /**
     * @description: 初始化班级
     **/
    @GetMapping(value = "/initSchoolClasses")
    @ApiOperation(value = "初始化班级", notes = "初始化班级", httpMethod = "GET")
    public CommonResult initSchoolClasses();
}

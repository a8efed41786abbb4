/*
 * Declares the teacher-evaluation routes that an implementing controller inherits: managing score
 * items, listing, exporting and submitting teacher scores, and showing score detail, comparison
 * and ranking. Each route is the /api/smartEvaluateTeacher prefix plus the method's own path.
 * Structured input arrives either as a fastjson JSONObject body or as a SmartEvaluateTeacher, and
 * paging comes as currentPage and pageCount. Every result is wrapped in CommonResult except the
 * Excel export, which returns void and writes to the servlet response.
 */
package com.template.api;

import com.alibaba.fastjson.JSONObject;
import com.template.model.evaluate.teacher.SmartEvaluateTeacher;
import com.template.model.result.CommonResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * No method mapping sets a method attribute, so Spring accepts any HTTP verb on these paths, and
 * the POST in each ApiOperation only shapes the Swagger docs. Unannotated parameters bind from
 * request parameters. That means getTeacherScoreList reads its filter from the JSON body but its
 * paging from the query string. getScoreRank's primitive ints cannot take null, so Spring rejects
 * a request that omits them.
 */
@RequestMapping("/api/smartEvaluateTeacher")
@Api(tags = "SmartEvaluateTeacherControllerAPI",value = "综合素质")
public interface SmartEvaluateTeacherControllerAPI {
    /**
     * @action 评分项目管理
     * @param jsonObject
     * @return
     */
    @RequestMapping(value = "/operateSmartScoreManage")
    @ApiOperation(value = "评分项目管理", httpMethod = "POST")
    public CommonResult operateSmartScoreManage(@Validated @RequestBody JSONObject jsonObject);

    /**
     * @action 查看评分项目
     * @return
     */
    @RequestMapping(value = "/getScoreManage")
    @ApiOperation(value = "查看评分项", httpMethod = "POST")
    public CommonResult getScoreManage(String departmentIds);

    /**
     * @action 查看教师评分
     * @param smartEvaluateTeacher
     * @param currentPage
     * @param pageCount
     * @return
     */
    @RequestMapping(value = "/getTeacherScoreList")
    @ApiOperation(value = "查看教师评分", httpMethod = "POST")
    public CommonResult getTeacherScoreList(@Validated @RequestBody SmartEvaluateTeacher smartEvaluateTeacher, Integer currentPage
            , Integer pageCount);

    /**
     * 导出教师评分
     * @param smartEvaluateTeacher
     * @param response
     */
    @RequestMapping(value = "/getTeacherScoreExcel")
    @ApiOperation(value = "导出教师评分", httpMethod = "POST")
    public void getTeacherScoreExcel(SmartEvaluateTeacher smartEvaluateTeacher,
                                                HttpServletResponse response);


    /**
     * @action 教师评分
     * @param jsonObject
     * @return
     */
    @RequestMapping(value = "/evaluateScore")
    @ApiOperation(value = "教师评分", httpMethod = "POST")
    public CommonResult evaluateScore(@Validated @RequestBody JSONObject jsonObject);

    /**
     * @action 获取教师分数详情
     * @param id
     * @return
     */
    @RequestMapping(value = "/getTeacherScoreDetail")
    @ApiOperation(value = "获取教师分数详情", httpMethod = "POST")
    public CommonResult getTeacherScoreDetail(Integer id);

    /**
     * @action 分数对比
     * @param id
     * @return
     */
    @RequestMapping(value = "/getScoreComparison")
    @ApiOperation(value = "分数对比", httpMethod = "POST")
    public CommonResult getScoreComparison(Integer id);

    /**
     * @action 评分排行
     * @param currentPage
     * @param pageCount
     * @param departmentIds
     * @return
     */
    @RequestMapping(value = "/getScoreRank")
    @ApiOperation(value = "评分排行", httpMethod = "POST")
    public CommonResult getScoreRank(int currentPage, int pageCount, String departmentIds);


}

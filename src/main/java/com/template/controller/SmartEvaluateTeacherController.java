/*
 * REST handlers for teacher evaluation: scoring items per term, each teacher's score and score
 * details, paged listing and Excel export of teachers, and comparison with term averages. Both
 * item trees are stored flat, with parentId 0 for top-level rows and the parent's id for child
 * rows. Each parent is therefore saved before its children so that its id exists. teacherQuery
 * builds the filter shared by paging and export, so both see the same rows, while ranking and the
 * scoring template use the latest term from getMaxTerm.
 */
package com.template.controller;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.template.api.SmartEvaluateTeacherControllerAPI;
import com.template.common.utils.ExcelUtils2;
import com.template.model.evaluate.teacher.SimpleEvaluateScore;
import com.template.model.evaluate.teacher.SimpleScore;
import com.template.model.evaluate.teacher.SimpleScoreDetailList;
import com.template.model.evaluate.teacher.SmartEvaluateTdetail;
import com.template.model.evaluate.teacher.SmartEvaluateTdetailList;
import com.template.model.evaluate.teacher.SmartEvaluateTeacher;
import com.template.model.evaluate.teacher.SmartScoreManage;
import com.template.model.evaluate.teacher.SmartScoreManageList;
import com.template.model.pojo.SmartDepartment;
import com.template.model.result.CommonResult;
import com.template.model.result.PageUtils;
import com.template.services.SmartDepartmentService;
import com.template.services.SmartEvaluateTdetailService;
import com.template.services.SmartEvaluateTeacherService;
import com.template.services.SmartScoreManageService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RestController;

/**
 * 教师评测接口实现
 */
@RestController
public class SmartEvaluateTeacherController implements SmartEvaluateTeacherControllerAPI {

    @Autowired
    private SmartScoreManageService smartScoreManageService;

    @Autowired
    private SmartEvaluateTeacherService smartEvaluateTeacherService;

    @Autowired
    private SmartEvaluateTdetailService smartEvaluateTdetailService;

    @Autowired
    private SmartDepartmentService smartDepartmentService;

    @Override
    public CommonResult operateSmartScoreManage(JSONObject jsonObject) {
        SimpleScore simpleScore = jsonObject.toJavaObject(SimpleScore.class);
        // Failures are counted and the loop keeps going, so one failed row still lets the others
        // save but the whole call reports failure.
        int failed = 0;
        for (SmartScoreManageList main : simpleScore.getSimpleScoreList()) {
            // Top-level items get parentId 0. A top-level item with no term is stored with a null
            // term, since it falls back to its own value.
            SmartScoreManage mainScore = toScoreManage(main, 0, main.getTerm());
            failed += smartScoreManageService.saveOrUpdate(mainScore) ? 0 : 1;
            if (main.getSmartScoreManageList() == null) {
                continue;
            }
            //子项挂在主项下
            for (SmartScoreManageList child : main.getSmartScoreManageList()) {
                // mainScore.getId() is read after saveOrUpdate, so a new parent must get its
                // generated id back before its children are saved. Children without a term inherit
                // the parent's term.
                failed += smartScoreManageService.saveOrUpdate(toScoreManage(child, mainScore.getId(), mainScore.getTerm())) ? 0 : 1;
            }
        }
        return failed == 0 ? CommonResult.ok("操作成功") : CommonResult.fail("操作失败");
    }

    private SmartScoreManage toScoreManage(SmartScoreManageList item, Integer parentId, String term) {
        // The request's id drives MyBatis-Plus saveOrUpdate: a null id inserts a new row, and a
        // present id updates that row or inserts it if none exists.
        return new SmartScoreManage().setId(item.getId()).setParentId(parentId)
                .setTerm(item.getTerm() == null ? term : item.getTerm()).setScoreItem(item.getScoreItem())
                .setScoreNum(item.getScoreNum()).setDeleted(item.getDeleted());
    }

    @Override
    public CommonResult getScoreManage(String departmentIds) {
        // Returns the scoring item tree for the latest term, as reported by getMaxTerm.
        return CommonResult.ok(smartScoreManageService.queryScoreDetail(smartScoreManageService.getMaxTerm()));
    }

    @Override
    public CommonResult getTeacherScoreList(SmartEvaluateTeacher smartEvaluateTeacher, Integer currentPage, Integer pageCount) {
        PageUtils<SmartEvaluateTeacher> result = smartEvaluateTeacherService.queryPageSmartEvaluateTeacher(currentPage, pageCount,
                teacherQuery(smartEvaluateTeacher));
        return CommonResult.ok(result);
    }

    private QueryWrapper<SmartEvaluateTeacher> teacherQuery(SmartEvaluateTeacher teacher) {
        QueryWrapper<SmartEvaluateTeacher> queryWrapper = new QueryWrapper<>();
        // Each condition is applied only when its field is set, and blank text counts as unset.
        queryWrapper.eq(teacher.getId() != null, "id", teacher.getId());
        queryWrapper.eq(StringUtils.hasText(teacher.getCardNo()), "card_no", teacher.getCardNo());
        // Name uses a LIKE match, so part of a name is enough, while every other field must match
        // exactly.
        queryWrapper.like(StringUtils.hasText(teacher.getName()), "name", teacher.getName());
        queryWrapper.eq(teacher.getDepartmentId() != null, "department_id", teacher.getDepartmentId());
        queryWrapper.eq(StringUtils.hasText(teacher.getTerm()), "term", teacher.getTerm());
        queryWrapper.eq(teacher.getLowingScore() != null, "lowing_score", teacher.getLowingScore());
        queryWrapper.eq(teacher.getTotalScore() != null, "total_score", teacher.getTotalScore());
        // deleted is always constrained and defaults to 0, so soft-deleted teachers stay hidden
        // unless the caller asks for them.
        queryWrapper.eq("deleted", teacher.getDeleted() == null ? 0 : teacher.getDeleted());
        // departmentIds is a comma list, so "3,7" gives department_id IN ('3','7'). The list is
        // built even when the condition is off, but it is used only when the condition is on.
        queryWrapper.in(StringUtils.hasText(teacher.getDepartmentIds()), "department_id", departmentIdList(teacher.getDepartmentIds()));
        return queryWrapper;
    }

    private List<String> departmentIdList(String departmentIds) {
        // split keeps surrounding spaces, so "3, 7" yields "3" and " 7".
        return StringUtils.hasText(departmentIds) ? Arrays.asList(departmentIds.split(",")) : new ArrayList<>();
    }

    @Override
    public void getTeacherScoreExcel(SmartEvaluateTeacher smartEvaluateTeacher, HttpServletResponse response) {
        // The column order here must match the order of values in each data row built below.
        List<Object> head = Arrays.asList("工号", "教师姓名", "部门", "学期", "扣分", "总分");
        List<List<Object>> sheetDataList = new ArrayList<>();
        sheetDataList.add(head);
        QueryWrapper<SmartEvaluateTeacher> queryWrapper = teacherQuery(smartEvaluateTeacher);
        // Ordering by id gives the export a stable row order.
        queryWrapper.orderByAsc("id");
        for (SmartEvaluateTeacher teacher : smartEvaluateTeacherService.getEvaluateTeacherByKey(queryWrapper)) {
            // Each teacher's department is looked up by id. A missing id or a missing row leaves
            // the department cell empty.
            SmartDepartment department = teacher.getDepartmentId() == null ? null
                    : smartDepartmentService.getSmartById(teacher.getDepartmentId());
            sheetDataList.add(Arrays.asList(teacher.getCardNo(), teacher.getName(), department == null ? null : department.getName(),
                    teacher.getTerm(), teacher.getLowingScore(), teacher.getTotalScore()));
        }
        // The same name serves as the sheet name and as the download file name.
        ExcelUtils2.export(response, "教师评分", sheetDataList);
    }

    @Override
    public CommonResult evaluateScore(JSONObject jsonObject) {
        SimpleEvaluateScore evaluateScore = jsonObject.toJavaObject(SimpleEvaluateScore.class);
        if (evaluateScore.getId() == null) {
            return CommonResult.fail("数据ID不能为空");
        }
        SmartEvaluateTeacher teacher = smartEvaluateTeacherService.getSmartEvaluateTeacherById(evaluateScore.getId());
        if (teacher == null) {
            return CommonResult.fail("当前数据不存在，评分失败！");
        }
        //替换该教师本学期之前的评分明细
        smartEvaluateTdetailService.remove(new QueryWrapper<SmartEvaluateTdetail>()
                .eq("term", teacher.getTerm()).eq("card_no", teacher.getCardNo()));
        // Each top-level detail is inserted before its children, so its generated id can serve as
        // their parentId. A null simpleScoreList makes this loop throw NullPointerException.
        for (SmartEvaluateTdetailList main : evaluateScore.getSimpleScoreList()) {
            // Top-level details get parentId 0.
            SmartEvaluateTdetail mainDetail = toTdetail(main, teacher, 0);
            smartEvaluateTdetailService.insertSmartEvaluateTdetail(mainDetail);
            if (main.getEvaluateList() == null) {
                continue;
            }
            for (SmartEvaluateTdetailList child : main.getEvaluateList()) {
                smartEvaluateTdetailService.insertSmartEvaluateTdetail(toTdetail(child, teacher, mainDetail.getId()));
            }
        }
        // The deduction and total are taken from the request as given, not recomputed from the
        // inserted details.
        teacher.setLowingScore(evaluateScore.getLowingScore());
        teacher.setTotalScore(evaluateScore.getTotalScore());
        int result = smartEvaluateTeacherService.updateSmartEvaluateTeacher(teacher);
        // Only the teacher update decides the result; the return values of the detail inserts are
        // not checked.
        return result > 0 ? CommonResult.ok("操作成功") : CommonResult.fail("操作失败");
    }

    private SmartEvaluateTdetail toTdetail(SmartEvaluateTdetailList item, SmartEvaluateTeacher teacher, Integer parentId) {
        // Card number and term come from the teacher so the details can be found by those two
        // columns later, and deleted is always 0.
        return new SmartEvaluateTdetail().setCardNo(teacher.getCardNo()).setTerm(teacher.getTerm())
                .setScoreItem(item.getScoreItem()).setParentId(parentId).setScoreNum(item.getScoreNum())
                .setOwnNum(item.getOwnNum()).setDeleted(0);
    }

    @Override
    public CommonResult getTeacherScoreDetail(Integer id) {
        SmartEvaluateTeacher teacher = smartEvaluateTeacherService.getSmartEvaluateTeacherById(id);
        if (teacher == null) {
            return CommonResult.fail("当前数据不存在");
        }
        return CommonResult.ok(scoreDetail(teacher));
    }

    /**
     * 教师已评分时取其评分明细，否则取本学期评分项（得分为0）
     */
    private SimpleScoreDetailList scoreDetail(SmartEvaluateTeacher teacher) {
        SimpleScoreDetailList detail = smartScoreManageService.queryTeacherScoreDetail(teacher.getTerm(), teacher.getCardNo());
        // An empty detail list, not null, marks a teacher with no details yet; such a teacher gets
        // the term's scoring items instead.
        return detail.getSimpleScoreDetailList().isEmpty()
                ? smartScoreManageService.queryNoTeacherScoreDetail(teacher.getTerm()) : detail;
    }

    @Override
    public CommonResult getScoreComparison(Integer id) {
        SmartEvaluateTeacher teacher = smartEvaluateTeacherService.getSmartEvaluateTeacherById(id);
        if (teacher == null) {
            return CommonResult.fail("当前数据不存在");
        }
        List<JSONObject> scoreList = new ArrayList<>();
        // Only top-level items are compared; their child lists are not read.
        for (SmartEvaluateTdetailList main : scoreDetail(teacher).getSimpleScoreDetailList()) {
            JSONObject item = new JSONObject(true);
            item.put("scoreItem", main.getScoreItem());
            item.put("ownNum", main.getOwnNum());
            // avgNum is the term-wide average for the same score item, fetched with one service
            // call per item.
            item.put("avgNum", smartEvaluateTdetailService.getAvgEvaluateScore(teacher.getTerm(), main.getScoreItem()));
            scoreList.add(item);
        }
        JSONObject result = new JSONObject(true);
        result.put("scoreList", scoreList);
        result.put("lowingScore", teacher.getLowingScore());
        // The teacher's deduction sits next to the term-wide average deduction so the two can be
        // compared.
        result.put("avgLowingScore", smartEvaluateTeacherService.getAvgLowingScore(teacher.getTerm()));
        return CommonResult.ok(result);
    }

    @Override
    public CommonResult getScoreRank(int currentPage, int pageCount, String departmentIds) {
        QueryWrapper<SmartEvaluateTeacher> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("deleted", 0);
        // Ranking covers only the latest term and lists the highest total first. No secondary
        // order is set for ties.
        queryWrapper.eq("term", smartScoreManageService.getMaxTerm());
        // Same department filter as teacherQuery; without it, teachers from all departments are
        // ranked.
        queryWrapper.in(StringUtils.hasText(departmentIds), "department_id", departmentIdList(departmentIds));
        queryWrapper.orderByDesc("total_score");
        PageUtils<SmartEvaluateTeacher> result = smartEvaluateTeacherService.queryPageSmartEvaluateTeacher(currentPage, pageCount, queryWrapper);
        return CommonResult.ok(result);
    }
}

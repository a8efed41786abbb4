/*
 * Handles subject lists, per-subject scoring rules and student evaluations. The save endpoints
 * convert the JSON body into a wrapper list and call saveOrUpdate on every item, reporting failure
 * if any single save fails. The subject and rule queries return only rows with deleted 0 in the
 * term given by getMaxTerm, and rules are grouped by subject. evaluateScore replaces an
 * evaluation's score details and sets its total to their sum.
 */
package com.template.controller;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.template.api.SmartEvaluateStudentControllerAPI;
import com.template.model.evaluate.student.SmartEvaluateSdetail;
import com.template.model.evaluate.student.SmartEvaluateSdetailList;
import com.template.model.evaluate.student.SmartEvaluateStudent;
import com.template.model.evaluate.student.SmartSubjectManage;
import com.template.model.evaluate.student.SmartSubjectRule;
import com.template.model.evaluate.student.SmartSubjectRuleInList;
import com.template.model.evaluate.student.SmartSubjectRuleOutList;
import com.template.model.evaluate.student.SubjectManageList;
import com.template.model.result.CommonResult;
import com.template.model.result.PageUtils;
import com.template.services.SmartEvaluateSdetailService;
import com.template.services.SmartEvaluateStudentService;
import com.template.services.SmartSubjectManageService;
import com.template.services.SmartSubjectRuleService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RestController;

/**
 * 学生评测接口实现
 */
@RestController
public class SmartEvaluateStudentController implements SmartEvaluateStudentControllerAPI {

    @Autowired
    private SmartSubjectManageService smartSubjectManageService;

    @Autowired
    private SmartSubjectRuleService smartSubjectRuleService;

    @Autowired
    private SmartEvaluateStudentService smartEvaluateStudentService;

    @Autowired
    private SmartEvaluateSdetailService smartEvaluateSdetailService;

    @Override
    public CommonResult operateSmartSubjectManage(JSONObject json) {
        // fastjson maps the body onto SubjectManageList, and its subjectList must be present for
        // the loop.
        SubjectManageList subjectManageList = json.toJavaObject(SubjectManageList.class);
        int failed = 0;
        //无id为新增，有id为修改（deleted = 1 即删除）
        for (SmartSubjectManage subject : subjectManageList.getSubjectList()) {
            // A failed save does not stop the loop. With three items and one failure the loop
            // still runs all three and the response is fail.
            failed += smartSubjectManageService.saveOrUpdate(subject) ? 0 : 1;
        }
        return failed == 0 ? CommonResult.ok("操作成功") : CommonResult.fail("操作失败");
    }

    @Override
    public CommonResult querySubjectManage(String token) {
        QueryWrapper<SmartSubjectManage> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("deleted", 0);
        // Only the term from getMaxTerm is returned, so subjects of earlier terms are left out.
        queryWrapper.eq("term", smartSubjectManageService.getMaxTerm());
        SubjectManageList subjectManageList = new SubjectManageList();
        subjectManageList.setSubjectList(smartSubjectManageService.getSmartSubjectManageByKey(queryWrapper));
        return CommonResult.ok(subjectManageList);
    }

    @Override
    public CommonResult operateSmartSubjectRule(JSONObject json) {
        SmartSubjectRuleOutList outList = json.toJavaObject(SmartSubjectRuleOutList.class);
        int failed = 0;
        for (SmartSubjectRuleInList inList : outList.getSmartSubjectRuleInLists()) {
            for (SmartSubjectRule rule : inList.getSubjectRuleList()) {
                //规则未写学科、学期时取所在学科的
                rule.setSubjectName(rule.getSubjectName() == null ? inList.getSubjectName() : rule.getSubjectName());
                rule.setTerm(rule.getTerm() == null ? inList.getTerm() : rule.getTerm());
                // Rules are saved one by one, and a rule with an id updates the existing row.
                failed += smartSubjectRuleService.saveOrUpdate(rule) ? 0 : 1;
            }
        }
        return failed == 0 ? CommonResult.ok("操作成功") : CommonResult.fail("操作失败");
    }

    @Override
    public CommonResult querySubjectRule(String token) {
        String term = smartSubjectManageService.getMaxTerm();
        QueryWrapper<SmartSubjectRule> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("deleted", 0);
        queryWrapper.eq("term", term);
        // Ordering by id, together with the LinkedHashMap, fixes the output order. Rules 1 (math),
        // 2 (art), 3 (math) give the groups math [1, 3] and art [2].
        queryWrapper.orderByAsc("id");
        //按学科分组
        Map<String, SmartSubjectRuleInList> groups = new LinkedHashMap<>();
        for (SmartSubjectRule rule : smartSubjectRuleService.getSmartSubjectRuleByKey(queryWrapper)) {
            // A group is created once per subject name, with the term of this query, and later
            // rules are appended to it.
            groups.computeIfAbsent(rule.getSubjectName(), name -> new SmartSubjectRuleInList()
                    .setSubjectName(name).setTerm(term).setSubjectRuleList(new ArrayList<>()))
                    .getSubjectRuleList().add(rule);
        }
        return CommonResult.ok(new SmartSubjectRuleOutList().setSmartSubjectRuleInLists(new ArrayList<>(groups.values())));
    }

    @Override
    public CommonResult queryEvaluateStudent(SmartEvaluateStudent evaluateStudent, Integer currentPage, Integer pageCount) {
        QueryWrapper<SmartEvaluateStudent> queryWrapper = new QueryWrapper<>();
        // Each condition is added only when its field is set, so an empty filter returns all rows
        // with deleted 0.
        queryWrapper.eq(evaluateStudent.getId() != null, "id", evaluateStudent.getId());
        queryWrapper.eq(StringUtils.hasText(evaluateStudent.getCardNo()), "card_no", evaluateStudent.getCardNo());
        queryWrapper.like(StringUtils.hasText(evaluateStudent.getName()), "name", evaluateStudent.getName());
        queryWrapper.eq(StringUtils.hasText(evaluateStudent.getTerm()), "term", evaluateStudent.getTerm());
        queryWrapper.like(StringUtils.hasText(evaluateStudent.getScoreComment()), "score_comment", evaluateStudent.getScoreComment());
        queryWrapper.eq(evaluateStudent.getTotalScore() != null, "total_score", evaluateStudent.getTotalScore());
        // deleted defaults to 0, so soft-deleted rows appear only when the caller asks for them.
        queryWrapper.eq("deleted", evaluateStudent.getDeleted() == null ? 0 : evaluateStudent.getDeleted());
        PageUtils<SmartEvaluateStudent> result = smartEvaluateStudentService.queryPageSmartEvaluateStudent(currentPage, pageCount, queryWrapper);
        return CommonResult.ok(result);
    }

    @Override
    public CommonResult evaluateScore(JSONObject json) {
        SmartEvaluateSdetailList sdetailList = json.toJavaObject(SmartEvaluateSdetailList.class);
        // Without an id there is no evaluation to attach details to, so the request is refused
        // before anything is deleted.
        if (sdetailList.getId() == null) {
            return CommonResult.fail("数据ID不能为空");
        }
        SmartEvaluateStudent evaluateStudent = smartEvaluateStudentService.getSmartEvaluateStudentById(sdetailList.getId());
        if (evaluateStudent == null) {
            return CommonResult.fail("当前数据不存在，评分失败！");
        }
        //替换之前的评分明细
        smartEvaluateSdetailService.remove(new QueryWrapper<SmartEvaluateSdetail>().eq("evaluate_id", evaluateStudent.getId()));
        // The old details for this evaluation were just removed, so the total is built only from
        // the incoming list. An empty list leaves no details and a total of 0.
        double totalScore = 0;
        for (SmartEvaluateSdetail sdetail : sdetailList.getScoreList()) {
            // Clearing the id makes every detail a new row, even when the client sends ids of
            // earlier details.
            sdetail.setId(null);
            sdetail.setEvaluateId(evaluateStudent.getId());
            smartEvaluateSdetailService.insertSmartEvaluateSdetail(sdetail);
            // A null score counts as 0, so 80, null and 15.5 give a total of 95.5.
            totalScore += sdetail.getScoreNum() == null ? 0 : sdetail.getScoreNum();
        }
        // The comment is always overwritten, so a request without scoreComment clears it.
        evaluateStudent.setScoreComment(sdetailList.getScoreComment());
        evaluateStudent.setTotalScore(totalScore);
        // The detail rows are written before this update, so an update count of zero reports
        // failure while the new details remain.
        int result = smartEvaluateStudentService.updateSmartEvaluateStudent(evaluateStudent);
        return result > 0 ? CommonResult.ok("操作成功") : CommonResult.fail("操作失败");
    }
}

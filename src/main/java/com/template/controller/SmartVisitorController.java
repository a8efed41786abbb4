/*
 * REST handlers for visitor appointments and a gate check. A parent visit needs an existing user
 * with student identity, and any other visit needs an existing department. appoint then fills in
 * the visitor fields and stores the request with status 0, pending. Reviewers page pending
 * requests and change their status through the update handler. turnOnTheDevice asks the service
 * for a visitor due within one hour either side of now and reports the gate as open if one is
 * found.
 */
package com.template.controller;

import com.template.api.SmartVisitorControllerAPI;
import com.template.common.utils.paramUtils;
import com.template.model.enumModel.eIdentityStatu;
import com.template.model.pojo.SmartDepartment;
import com.template.model.pojo.SmartUser;
import com.template.model.pojo.SmartVisitor;
import com.template.model.request.otherAppointmentRequest;
import com.template.model.request.parentsAppointmentRequest;
import com.template.model.result.CommonResult;
import com.template.model.result.PageUtils;
import com.template.model.vo.TurnOnDeviceVo;
import com.template.model.vo.VisitorPageVo;
import com.template.services.SmartDepartmentService;
import com.template.services.SmartUserService;
import com.template.services.SmartVisitorService;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

/**
 * 访客预约接口实现
 */
@RestController
public class SmartVisitorController implements SmartVisitorControllerAPI {

    //闸机放行：到访时间前后一小时内
    private static final long GATE_WINDOW_MILLIS = 60 * 60 * 1000L;

    @Autowired
    private SmartVisitorService smartVisitorService;

    @Autowired
    private SmartUserService smartUserService;

    @Autowired
    private SmartDepartmentService smartDepartmentService;

    @Override
    public CommonResult insertSmartVisitor(SmartVisitor smartVisitor, BindingResult bindingResult) {
        // Validation errors are joined into one message and nothing is saved.
        if (bindingResult.hasErrors()) {
            return CommonResult.fail(paramUtils.getParamError(bindingResult));
        }
        int result = smartVisitorService.insertSmartVisitor(smartVisitor);
        return result > 0 ? CommonResult.ok("添加成功") : CommonResult.fail("添加失败");
    }

    @Override
    public CommonResult updateSmartVisitorById(SmartVisitor smartVisitor, BindingResult bindingResult) {
        if (bindingResult.hasErrors()) {
            return CommonResult.fail(paramUtils.getParamError(bindingResult));
        }
        if (smartVisitor.getId() == null) {
            return CommonResult.fail("数据ID不能为空");
        }
        // Existence is checked first so that an unknown id gets its own message instead of a
        // failed update count.
        if (smartVisitorService.getSmartById(smartVisitor.getId()) == null) {
            return CommonResult.fail("访客预约信息无效，修改失败");
        }
        //只修改传入的字段（如审核状态）
        int result = smartVisitorService.updateSmartVisitor(smartVisitor);
        return result > 0 ? CommonResult.ok("修改成功") : CommonResult.fail("修改失败");
    }

    @Override
    public CommonResult queryPageSmartVisitor(int currentPage, int pageCount, String name) {
        PageUtils<SmartVisitor> result = smartVisitorService.queryPageSmartVisitors(currentPage, pageCount, name);
        return CommonResult.ok(result);
    }

    @Override
    public CommonResult deleteSmartVisitorById(int id) {
        // Checking first gives a missing row its own message, separate from a failed delete.
        if (smartVisitorService.getSmartById(id) == null) {
            return CommonResult.fail("当前数据不存在，删除失败！");
        }
        int result = smartVisitorService.deleteSmartVisitorById(id);
        return result > 0 ? CommonResult.ok("删除成功") : CommonResult.fail("删除失败");
    }

    /**
     * 学生家长预约：学生须存在，预约为待审核
     */
    @Override
    public CommonResult parentsAppointment(parentsAppointmentRequest par, BindingResult bindingResult) {
        if (bindingResult.hasErrors()) {
            return CommonResult.fail(paramUtils.getParamError(bindingResult));
        }
        SmartUser student = smartUserService.getSmartById(par.getStudentId());
        // Identity is compared with Integer.equals, so a missing user, a null identityId and a
        // non-student identity are all rejected with the same message.
        if (student == null || !Integer.valueOf(eIdentityStatu.Student.getValue()).equals(student.getIdentityId())) {
            return CommonResult.fail("学生信息不存在，添加失败");
        }
        SmartVisitor sv = new SmartVisitor();
        // Type 1 goes with studentId and type 2 with agencyId; the other of the two fields is left
        // unset.
        sv.setType(1);
        sv.setStudentId(par.getStudentId());
        return appoint(sv, par.getUserId(), par.getName(), par.getPhone(), par.getIdCard(), par.getVisitTime(), par.getReason());
    }

    /**
     * 其他访客预约：到访部门须存在，预约为待审核
     */
    @Override
    public CommonResult otherAppointment(otherAppointmentRequest oar, BindingResult bindingResult) {
        if (bindingResult.hasErrors()) {
            return CommonResult.fail(paramUtils.getParamError(bindingResult));
        }
        SmartDepartment department = smartDepartmentService.getSmartById(oar.getAgencyId());
        if (department == null) {
            return CommonResult.fail("部门信息不存在，添加失败");
        }
        SmartVisitor sv = new SmartVisitor();
        sv.setType(2);
        sv.setAgencyId(oar.getAgencyId());
        return appoint(sv, oar.getUserId(), oar.getName(), oar.getPhone(), oar.getIdCard(), oar.getVisitTime(), oar.getReason());
    }

    /**
     * 填入访客信息，以待审核状态保存
     */
    private CommonResult appoint(SmartVisitor sv, Integer userId, String name, String phone, String idCard, Date visitTime, String reason) {
        // sv arrives with only its type and target set; all visitor details come from the request,
        // and status is then forced to pending.
        sv.setUserId(userId);
        sv.setName(name);
        sv.setPhone(phone);
        sv.setIdCard(idCard);
        sv.setVisitTime(visitTime);
        sv.setReason(reason);
        //待审核
        sv.setStatus(0);
        int result = smartVisitorService.insertSmartVisitor(sv);
        return result > 0 ? CommonResult.ok("添加成功") : CommonResult.fail("添加失败");
    }

    @Override
    public CommonResult appointmentPageRecord(int currentPage, int pageCount, Integer status, int userId) {
        // Only appointments made by this user are returned, filtered by the optional status.
        PageUtils<VisitorPageVo> result = smartVisitorService.smartVisitorPageByUserId(currentPage, pageCount, userId, status);
        return CommonResult.ok(result);
    }

    /**
     * 待审核的预约，先提交的在前
     */
    @Override
    public CommonResult examineRecord(int currentPage, int pageCount) {
        // Status 0 selects pending requests, which is the status appoint stores.
        PageUtils<SmartVisitor> result = smartVisitorService.queryVisitorPageDatas(currentPage, pageCount, 0, null, null);
        return CommonResult.ok(result);
    }

    @Override
    public CommonResult visitingAgencys(int currentPage, int pageCount, int agencyId, int status) {
        PageUtils<SmartVisitor> result = smartVisitorService.queryVisitingAgencys(currentPage, pageCount, agencyId, status);
        return CommonResult.ok(result);
    }

    /**
     * 闸机：当前时间是否有已通过的预约到访
     */
    @Override
    public TurnOnDeviceVo turnOnTheDevice() {
        // One clock read anchors both ends, so the window is exactly two hours wide: at 10:00 it
        // runs from 09:00 to 11:00.
        long now = System.currentTimeMillis();
        SmartVisitor due = smartVisitorService.queryDueVisitor(new Date(now - GATE_WINDOW_MILLIS), new Date(now + GATE_WINDOW_MILLIS));
        TurnOnDeviceVo vo = new TurnOnDeviceVo();
        // Only one matching visitor is used. With none, open is false and name is null.
        vo.setOpen(due != null);
        vo.setName(due == null ? null : due.getName());
        return vo;
    }
}

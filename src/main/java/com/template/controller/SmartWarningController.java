/*
 * Serves the warning API: it validates request data, hands create, update, delete and paging of
 * warning records to the warning service, exports filtered warnings as a spreadsheet, and manages
 * which users receive warning pushes. Department requests load the whole department table as a
 * flat list and walk it recursively in memory, either to build a nested tree or to collect a
 * department's descendant ids for filtering users. Push registration checks every selected user
 * before saving any of them.
 */
package com.template.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.template.api.SmartWarningControllerAPI;
import com.template.common.result.ResponseStatusEnum;
import com.template.common.utils.ExcelUtils2;
import com.template.common.utils.paramUtils;
import com.template.model.dto.OperationWarningDto;
import com.template.model.dto.WarningSavePushDto;
import com.template.model.pojo.SmartDepartment;
import com.template.model.pojo.SmartUser;
import com.template.model.pojo.SmartWarning;
import com.template.model.result.CommonResult;
import com.template.model.result.PageUtils;
import com.template.model.vo.DepartmentTreeVo;
import com.template.model.vo.UserVo;
import com.template.services.SmartDepartmentService;
import com.template.services.SmartUserService;
import com.template.services.SmartWarningService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class SmartWarningController implements SmartWarningControllerAPI {
    @Autowired
    private SmartWarningService smartWarningService;
    @Autowired
    private SmartDepartmentService smartDepartmentService;
    @Autowired
    private SmartUserService smartUserService;

    @Override
    public CommonResult insertSmartWarning(SmartWarning smartApply, BindingResult bindingResult) {
        // Binding errors become a failure message from paramUtils, and the service is not called.
        if (bindingResult.hasErrors()) {
            String errorMessage = paramUtils.getParamError(bindingResult);
            return CommonResult.fail(errorMessage);
        }

        int i = smartWarningService.insertSmartWarning(smartApply);
        // The service returns an affected row count; zero is reported as a failed insert.
        return i > 0 ? CommonResult.ok("添加成功") : CommonResult.fail("添加失败");
    }

    @Override
    public CommonResult updateSmartWarningById(SmartWarning sa, BindingResult result) {
        if (result.hasErrors()) {
            String errorMessage = paramUtils.getParamError(result);
            return CommonResult.fail(errorMessage);
        }

        // Same count rule as insert; zero means no row was changed.
        int i = smartWarningService.updateSmartWarning(sa);
        return i > 0 ? CommonResult.ok("修改成功") : CommonResult.fail("修改失败");
    }

    @Override
    public CommonResult queryPageSmartWarning(int currentPage, int pageCount, String name, String state) {
        PageUtils<SmartWarning> result = smartWarningService.queryPageSmartWarnings(currentPage, pageCount, name, state);
        return CommonResult.ok(result);
    }

    @Override
    public CommonResult deleteSmartWarningById(int id) {
        // Existence is checked first so a missing id gets its own message instead of the generic
        // delete failure.
        SmartWarning data = smartWarningService.getSmartById(id);
        if (data == null) {
            return CommonResult.fail("当前数据不存在，删除失败！");
        }
        int i = smartWarningService.deleteSmartWarningById(id);
        return i > 0 ? CommonResult.ok("删除成功") : CommonResult.fail("删除失败");
    }

    @Override
    public CommonResult operation(OperationWarningDto operationWarningDto) {
        Integer id = operationWarningDto.getId();
        // ObjectUtils.isEmpty treats null as empty, so a request without an id stops here before
        // any lookup.
        if (ObjectUtils.isEmpty(id)){
            return CommonResult.fail("缺少id");
        }
        String remark = operationWarningDto.getRemark();
        SmartWarning warning = smartWarningService.getSmartById(id);
        if (warning == null){
            return CommonResult.fail("操作失败");
        }
        // Sets statu to 1, which the export shows as "已处理", and replaces the stored remark with
        // the one sent in the request.
        warning.setStatu(1);
        warning.setRemark(remark);
        int i = smartWarningService.updateSmartWarning(warning);
        return i > 0?CommonResult.ok("操作成功"):CommonResult.fail("操作失败");


    }

    @Override
    public void excelSmartWarning(HttpServletResponse response, String location, String state) {
        // The header fixes the column order; each data row below must add its seven values in this
        // same order.
        List<Object> head = Arrays.asList("姓名", "事件", "地点", "时间", "备注","状态","图片");
        List<List<Object>> sheetDataList = new ArrayList<>();
        sheetDataList.add(head);
        LambdaQueryWrapper<SmartWarning> queryWrapper = new LambdaQueryWrapper<>();
        // Each condition is applied only when its value is non-empty, so a blank location and
        // state export every warning; location is matched with LIKE, state by equality with statu.
        queryWrapper.like(ObjectUtils.isNotEmpty(location),SmartWarning::getLocation,location)
                .eq(ObjectUtils.isNotEmpty(state),SmartWarning::getStatu,state);
        List<SmartWarning> list = smartWarningService.list(queryWrapper);
        // With no matching warnings, only the header row is exported.
        if (ObjectUtils.isNotEmpty(list)){
            if (list.size() > 0){
                for (SmartWarning smartWarning:list) {
                    List<Object> row = new ArrayList<>();
                    row.add(smartWarning.getWarningName());
                    row.add(smartWarning.getType());
                    row.add(smartWarning.getLocation());
                    row.add(smartWarning.getDateTime());
                    row.add(smartWarning.getRemark());
                    Integer statu = smartWarning.getStatu();
                    String status= "";
                    // Only codes 0 and 1 get text; any other value leaves the status cell empty.
                    if (statu == 0){
                        status="未处理";
                    }else if (statu == 1){
                        status = "已处理";
                    }
                    row.add(status);
                    row.add(smartWarning.getImage());
                    sheetDataList.add(row);
                }
            }
        }
        // Rows are passed header first, together with the response the sheet is written to.
        ExcelUtils2.export(response, "预警表", sheetDataList);
    }

    @Override
    public CommonResult warningType() {
        List<String> typeList =smartWarningService.warningType();
        // "全部" is appended after the service's types as an extra option; this needs the returned
        // list to be modifiable.
        typeList.add("全部");
        return CommonResult.ok(typeList);
    }

    @Override
    public CommonResult pageWarning(int currentPage, int pageCount, String type, String dateTime) {
        PageUtils<SmartWarning> result =smartWarningService.pageWarning(currentPage, pageCount, type, dateTime);
        return CommonResult.ok(result);
    }

    @Override
    public CommonResult warningDepartmentTree() {
        // All departments are read once; roots are those with parentId 0, and each is expanded
        // from the same list, e.g. A(id 1, parent 0), B(2, parent 1), C(3, parent 2) becomes
        // A→B→C.
        List<SmartDepartment> result = smartDepartmentService.list(new QueryWrapper<SmartDepartment>());
        List<SmartDepartment> zeroResult = result.stream().filter(e -> e.getParentId()==0).collect(Collectors.toList());
        List<DepartmentTreeVo> departments = new ArrayList<>();

        for (SmartDepartment data:zeroResult) {
            DepartmentTreeVo newData = DepartmentTreeVo.builder()
                    .id(data.getId())
                    .name(data.getName())
                    .parentId(data.getParentId())
                    .build();

            // 递归获取子部门
            List<DepartmentTreeVo> departmentTrees = QueryDepartmentTreeRecords(newData.getId(), result);
            newData.setChildren(departmentTrees);
            departments.add(newData);
        }
        return CommonResult.ok(departments);
    }

    @Override
    public CommonResult warningUserList(int currentPage, int pageCount, Integer departmentId,String name) {
        // The requested id comes first, then every descendant, e.g. department 1 with child 2,
        // which has child 3, gives [1, 2, 3]; when departmentId is null the list is dropped and
        // null is passed to the service.
        List<Integer> childDepartmentIds = new ArrayList<>();
        List<SmartDepartment> departments = smartDepartmentService.list(null);
        childDepartmentIds.add(departmentId);
        collectChildDepartmentIds(departmentId,departments,childDepartmentIds);
        if(departmentId == null){
            childDepartmentIds = null;
        }
        PageUtils<UserVo> result = smartUserService.warningUserList(currentPage,pageCount,childDepartmentIds,name);
        return CommonResult.ok(result);
    }

    @Override
    public CommonResult warningPushList() {
        List<SmartUser> users=smartUserService.warningPushList();
        return CommonResult.ok(users);
    }

    @Override
    public CommonResult warningSavePush(WarningSavePushDto warningSavePushDto) {
        List<Integer> ids = warningSavePushDto.getIds();
        // Missing or empty ids are rejected with PARAM_ERROR before any user is loaded.
        if(ObjectUtils.isEmpty(ids) || ids.size() <= 0){
            return CommonResult.fail(ResponseStatusEnum.PARAM_ERROR);
        }
        List<SmartUser> smartUsers = smartUserService.getSmartUserByIds(ids);

        // This first pass only checks and flags users in memory; a user without a gzhOpenId
        // returns a failure naming that user before any save, so no user from this request is
        // updated.
        for (SmartUser smartUser: smartUsers) {
            String gzhOpenId = smartUser.getGzhOpenId();
            if (ObjectUtils.isEmpty(gzhOpenId)){
                return CommonResult.fail(smartUser.getName()+"未关联公众号");
            }
            smartUser.setIsPush(1);
        }
        //全部关联公众号后再保存
        for (SmartUser smartUser: smartUsers) {
            // Second pass stores isPush = 1 for each user; the update counts are not checked, and
            // ok is returned afterwards.
            smartUserService.updateSmartUser(smartUser);
        }

        return CommonResult.ok();
    }

    @Override
    public CommonResult warningDeletePush(Integer id) {
        // A null id or an unknown user both return a failure without a message.
        if (ObjectUtils.isEmpty(id)){
            return CommonResult.fail();
        }

        SmartUser user = smartUserService.getSmartById(id);
        if (ObjectUtils.isEmpty(user)){
            return CommonResult.fail();
        }
        // Taking a user off the push list only clears the isPush flag; the user record stays.
        user.setIsPush(0);
        int result=smartUserService.updateSmartUser(user);
        return result >0?CommonResult.ok("删除成功"):CommonResult.fail("删除失败");
    }

    /**
     * 递归获取树结构
     * @param lists 生成树需要的数据
     */
    private List<DepartmentTreeVo> QueryDepartmentTreeRecords(Integer parentID, List<SmartDepartment> lists) {
        List<DepartmentTreeVo> newTrees = new ArrayList<>();
        // Direct children are found by scanning the whole list, then each child is expanded
        // recursively; every department needs a non-null parentId, since equals is called on it.
        List<SmartDepartment> datas = lists.stream().filter(e -> e.getParentId().equals(parentID)).collect(Collectors.toList());
        for (SmartDepartment data : datas) {
            DepartmentTreeVo item = DepartmentTreeVo.builder()
                    .id(data.getId())
                    .parentId(parentID)
                    .name(data.getName())
                    .build();
            List<DepartmentTreeVo> news = QueryDepartmentTreeRecords(item.getId(), lists);
            // Both branches add the item; children are set only when descendants exist, so leaf
            // items are built without setting children.
            if (news != null && news.size() != 0) {
                item.setChildren(news);
                newTrees.add(item);
            } else {
                newTrees.add(item);
            }
        }
        return newTrees;
    }
    /**
     * Appends descendant ids depth-first, each child followed by all of its own descendants, e.g.
     * parent 1 with children 2 and 4, where 2 has child 3, adds [2, 3, 4]; the parent's own id is
     * not added here.
     */
    private void collectChildDepartmentIds(Integer parentID, List<SmartDepartment> lists,List<Integer> departmentIds) {
        List<SmartDepartment> datas = lists.stream().filter(e -> e.getParentId().equals(parentID)).collect(Collectors.toList());
        for (SmartDepartment data : datas) {
            departmentIds.add(data.getId());
            collectChildDepartmentIds(data.getId(), lists,departmentIds);
        }
    }
}

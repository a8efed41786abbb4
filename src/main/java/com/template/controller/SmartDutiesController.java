/*
 * Handles create, update, paging, deletion and lookups of duties through SmartDutiesService.
 * Writes check the validation result first, then reject a name already used in the same category
 * by another duty. Updates change the loaded entity in place. The category list is built from the
 * eDutiesType values. Duties can be listed by category or by user identity, and the parent
 * identity is refused.
 */
package com.template.controller;

import com.template.api.SmartDutiesControllerAPI;
import com.template.common.utils.paramUtils;
import com.template.model.enumModel.eDutiesType;
import com.template.model.enumModel.eIdentityStatu;
import com.template.model.pojo.SmartDuties;
import com.template.model.request.insertDutiesRequest;
import com.template.model.request.updateDutiesRequest;
import com.template.model.result.CommonResult;
import com.template.model.result.PageUtils;
import com.template.model.vo.DutiesListVo;
import com.template.services.SmartDutiesService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class SmartDutiesController implements SmartDutiesControllerAPI {

    @Autowired
    private SmartDutiesService smartDutiesService;

    /**
     * 添加智能职务
     * @param idr
     * @param bindingResult
     * @return
     */
    @Override
    public CommonResult insertSmartDuties(insertDutiesRequest idr, BindingResult bindingResult) {
        //参数错误返回
        if (bindingResult.hasErrors()) {
            String errorMessage = paramUtils.getParamError(bindingResult);
            return CommonResult.fail(errorMessage);
        }

        // Uniqueness is checked per category, so the same name may exist under different
        // categories.
        SmartDuties existDuties = smartDutiesService.querySmartDutiesByName(idr.getName(),idr.getCategoryId());
        if (existDuties != null) {
            return CommonResult.fail("系统中存在重复职务，添加失败");
        }

        SmartDuties duties = new SmartDuties();
        duties.setName(idr.getName());
        duties.setCategoryId(idr.getCategoryId());

        int result = smartDutiesService.insertSmartDuties(duties);
        return result > 0 ? CommonResult.ok("添加成功") : CommonResult.fail("添加失败");
    }

    /**
     * 修改编辑智能职务信息
     * @param udr
     * @param bindingResult
     * @return
     */
    @Override
    public CommonResult updateSmartDutiesById(updateDutiesRequest udr, BindingResult bindingResult) throws Exception {
        //参数错误返回
        if (bindingResult.hasErrors()) {
            String errorMessage = paramUtils.getParamError(bindingResult);
            return CommonResult.fail(errorMessage);
        }

        // The id is checked explicitly because it is needed for the lookup that follows.
        if (udr.getId() == null) {
            return CommonResult.fail("数据ID不能为空");
        }

        SmartDuties oldData = smartDutiesService.getSmartById(udr.getId());
        if (oldData == null) {
            return CommonResult.fail("职务基本信息无效，修改失败");
        }

        // A match is a conflict only when it is a different duty; keeping the same name and
        // category is allowed.
        SmartDuties existDuties = smartDutiesService.querySmartDutiesByName(udr.getName(),udr.getCategoryId());
        if (existDuties != null) {
            if(!existDuties.getId().equals(udr.getId())){
                return CommonResult.fail("系统中存在重复职务，修改失败");
            }
        }
        // A null name or category keeps the stored value. Because the loaded entity is updated,
        // its other fields are written back unchanged.
        oldData.setName(udr.getName() == null ? oldData.getName() : udr.getName());
        oldData.setCategoryId(udr.getCategoryId() == null ? oldData.getCategoryId() : udr.getCategoryId());
        int result = smartDutiesService.updateSmartDuties(oldData);
        return result > 0 ? CommonResult.ok("修改成功") : CommonResult.fail("修改失败");
    }

    /**
     * 获取职务列表分页查询
     * @param currentPage：当前页
     * @param pageCount：每页条数
     * @param name：条件名称
     * @return
     */
    @Override
    public CommonResult queryPageSmartDutiess(int currentPage, int pageCount, String name) {
        PageUtils<SmartDuties> result = smartDutiesService.queryPageSmartDutiess(currentPage, pageCount, name);
        return CommonResult.ok(result);
    }

    /**
     * 根据id删除智能职务
     * @param id：职务id
     * @return
     */
    @Override
    public CommonResult deleteSmartDutiesById(int id) {
        SmartDuties data = smartDutiesService.getSmartById(id);
        if (data == null) {
            return CommonResult.fail("当前数据不存在，删除失败！");
        }

        int result = smartDutiesService.deleteSmartDutiesById(id);
        return result > 0 ? CommonResult.ok("删除成功") : CommonResult.fail("删除失败");
    }

    /**
     * 获取职务种类列表
     * @return
     */
    @Override
    public CommonResult queryDutiesCategorys() {
        List<DutiesListVo> result = new ArrayList<>();
        // Category ids run from 1 up to the Teacher value inclusive, and each is named by
        // eDutiesType.stringOf.
        for (int i = 1; i <= eDutiesType.Teacher.getValue(); i++) {
            DutiesListVo data = new DutiesListVo();
            data.setId(i);
            data.setName(eDutiesType.stringOf(i));
            result.add(data);
        }
        return CommonResult.ok(result);
    }

    /**
     * 根据职务种类获取职务列表
     * @return
     */
    @Override
    public CommonResult queryDutiesByCategory(int categoryId) {
        List<DutiesListVo> result = new ArrayList<>();
        // Each duty is reduced to its id and name for the response.
        List<SmartDuties> datas = smartDutiesService.getSmartDutiesByCategoryId(categoryId);
        for (SmartDuties data : datas) {
            DutiesListVo model = new DutiesListVo();
            model.setId(data.getId());
            model.setName(data.getName());
            result.add(model);
        }
        return CommonResult.ok(result);
    }

    /**
     * 根据用户身份获取职务列表
     * @param identityId：身份id
     * @return
     */
    @Override
    public CommonResult queryDutiesByIdentity(int identityId) {
        //家长无法选择职务
        if(identityId == eIdentityStatu.Parent.getValue()){
            return CommonResult.fail("家长身份无法获取职务数据");
        }
        List<DutiesListVo> result = new ArrayList<>();
        // The Student identity maps to the Student duty category; every other identity that is not
        // Parent maps to Teacher.
        int category = identityId == eIdentityStatu.Student.getValue()?eDutiesType.Student.getValue():eDutiesType.Teacher.getValue();
        List<SmartDuties> datas = smartDutiesService.getSmartDutiesByCategoryId(category);
        for (SmartDuties data : datas) {
            DutiesListVo model = new DutiesListVo();
            model.setId(data.getId());
            model.setName(data.getName());
            result.add(model);
        }
        return CommonResult.ok(result);
    }
}

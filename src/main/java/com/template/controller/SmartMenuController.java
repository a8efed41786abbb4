/*
 * Handles menu entries made of a name and a route through SmartMenuService. Insert and update both
 * call querySmartMenuByName with the name and route to refuse duplicates before writing. Update
 * also loads the existing row and keeps old values for any field the request leaves null. Delete
 * looks the row up first so that a missing id gets a distinct message.
 */
package com.template.controller;

import com.template.api.SmartMenuControllerAPI;
import com.template.common.utils.paramUtils;
import com.template.model.pojo.SmartMenu;
import com.template.model.request.insertMenuRequest;
import com.template.model.request.updateMenuRequest;
import com.template.model.result.CommonResult;
import com.template.model.result.PageUtils;
import com.template.services.SmartMenuService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

/**
 * 菜单基本项维护接口实现
 */

@RestController
public class SmartMenuController implements SmartMenuControllerAPI {

    @Autowired
    private SmartMenuService smartMenuService;

    @Override
    public CommonResult insertSmartMenu(insertMenuRequest imr,BindingResult bindingResult) {
        //2.校验参数
        if (bindingResult.hasErrors()) {
            String errorMessage = paramUtils.getParamError(bindingResult);
            return CommonResult.fail(errorMessage);
        }

        // Any existing menu returned for this name and route blocks the insert.
        SmartMenu existSm = smartMenuService.querySmartMenuByName(imr.getName(),imr.getRoute());
        if(existSm != null){
            return CommonResult.fail("系统中存在重复菜单，添加失败");
        }
        SmartMenu sm = new SmartMenu();
        sm.setName(imr.getName());
        sm.setRoute(imr.getRoute());
        int result = smartMenuService.insertSmartMenu(sm);
        return result > 0 ? CommonResult.ok("添加成功") : CommonResult.fail("添加失败");
    }

    @Override
    public CommonResult updateSmartMenuById(updateMenuRequest umr,BindingResult bindingResult) throws Exception {
        //2.校验参数
        if (bindingResult.hasErrors()) {
            String errorMessage = paramUtils.getParamError(bindingResult);
            return CommonResult.fail(errorMessage);
        }

        // Rejects a missing id before the lookup, so getSmartById is never called with null.
        if (umr.getId() == null) {
            return CommonResult.fail("数据ID不能为空");
        }

        SmartMenu oldData = smartMenuService.getSmartById(umr.getId());
        if(oldData == null){
            return CommonResult.fail("菜单基本信息无效，修改失败");
        }

        SmartMenu existSm = smartMenuService.querySmartMenuByName(umr.getName(),umr.getRoute());
        // A duplicate with the same id is the record being edited, so it is allowed.
        if(existSm != null && !existSm.getId().equals(umr.getId())){
            return CommonResult.fail("系统中存在重复菜单，修改失败");
        }

        // A null field keeps the stored value, making this a partial update; for example, sending
        // only a route leaves the name as it was.
        oldData.setName(umr.getName() == null ? oldData.getName() : umr.getName());
        oldData.setRoute(umr.getRoute() == null ? oldData.getRoute() : umr.getRoute());
        int result = smartMenuService.updateSmartMenu(oldData);
        return result > 0 ? CommonResult.ok("修改成功") : CommonResult.fail("修改失败");
    }

    @Override
    public CommonResult queryPageSmartMenus(int currentPage, int pageCount, String name) {
        PageUtils<SmartMenu> result =  smartMenuService.queryPageSmartMenus(currentPage,pageCount,name);
        return CommonResult.ok(result);
    }

    @Override
    public CommonResult deleteSmartMenuById(int id) {
        SmartMenu data = smartMenuService.getSmartById(id);

        //1.校验参数
        if(data == null){
            return CommonResult.fail("当前数据不存在，删除失败！");
        }
        //3.删除
        int result = smartMenuService.deleteSmartMenuById(id);
        // The service returns an affected-row count, and any value above zero counts as success.
        return result > 0 ? CommonResult.ok("删除成功") : CommonResult.fail("删除失败");
    }
}

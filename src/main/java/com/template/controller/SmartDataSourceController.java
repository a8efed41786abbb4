/*
 * Exposes data source management as REST operations: create, check, update, paged listing and
 * delete, each handing its work to SmartDataSourceService. Create, update and delete also write an
 * audit entry through SmartDataSourceLogService, but only when the service reports success.
 * Create, check and update first turn any binding errors into a failure result without calling the
 * service. Their service calls return a map whose "code" entry is read as a number, where 0 means
 * success and "msg" becomes the response payload or the error text.
 */
package com.template.controller;

import com.github.pagehelper.PageInfo;
import com.template.api.SmartDataSourceControllerAPI;
import com.template.common.utils.CommonUtil;
import com.template.common.utils.paramUtils;
import com.template.model.pojo.SmartDataSource;
import com.template.model.pojo.SmartDataSourceLog;
import com.template.model.result.CommonResult;
import com.template.services.SmartDataSourceLogService;
import com.template.services.SmartDataSourceService;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class SmartDataSourceController implements SmartDataSourceControllerAPI {

    @Autowired
    private SmartDataSourceService smartDataSourceService;

    @Autowired
    private SmartDataSourceLogService smartDataSourceLogService;

    @Override
    public CommonResult insertSmartDataSource(SmartDataSource smartDataSource, BindingResult bindingResult, HttpServletRequest httpServletRequest) {
        // Binding errors end the request here, so the service only sees input that passed binding.
        if (bindingResult.hasErrors()) {
            String errorMessage = paramUtils.getParamError(bindingResult);
            return CommonResult.fail(errorMessage);
        } else {
            // The log entry is built from the request before the insert but is saved only on
            // success, so failed inserts leave no audit record.
            SmartDataSourceLog smartDataSourceLog = CommonUtil.generateLog("新增数据源|【数据交换中心】→【数据源管理】|新增【数据源】|create", httpServletRequest);
            Map<String, Object> result = smartDataSourceService.insertSmartDataSource(smartDataSource);
            // The "code" value must be a String holding an integer; any other type throws
            // ClassCastException, and non-numeric text throws NumberFormatException.
            int status = Integer.parseInt((String) result.get("code"));
            if (status == 0) {
                // 仅在成功时记录日志
                smartDataSourceLog.setLogActionStatus(1);
                smartDataSourceLogService.insertSmartDataSourceLog(smartDataSourceLog);
                return CommonResult.ok(result.get("msg"));
            } else {
                // The "msg" value is cast to String for a failure, while on success it is passed
                // to ok as an Object.
                return CommonResult.fail((String) result.get("msg"));
            }

        }

    }

    /**
     * description: 校验数据源
     * param: [smartDataSourceUserInfo, bindingResult]
     */
    @Override
    public CommonResult vcoSmartDataSource(SmartDataSource smartDataSourceUserInfo, BindingResult bindingResult) {

        if (bindingResult.hasErrors()) {
            String errorMessage = paramUtils.getParamError(bindingResult);
            return CommonResult.fail(errorMessage);
        } else {
            // Checking is read-only from this controller's view, so no log entry is created or
            // saved.
            Map<String, Object> resultInfo = smartDataSourceService.vcoSmartDataSource(smartDataSourceUserInfo);
            int status = Integer.parseInt((String) resultInfo.get("code"));
            if (0 == status) {
                return CommonResult.ok(resultInfo.get("msg"));
            } else {
                return CommonResult.fail((String) resultInfo.get("msg"));
            }
        }
    }


    @Override
    public CommonResult updateSmartDataSourceById(SmartDataSource smartDataSource, BindingResult bindingResult, HttpServletRequest httpServletRequest) {

        if (bindingResult.hasErrors()) {
            String errorMessage = paramUtils.getParamError(bindingResult);
            return CommonResult.fail(errorMessage);
        } else {
            // Same flow as insert: the entry is built first and saved only if the update returns
            // code 0.
            SmartDataSourceLog smartDataSourceLog = CommonUtil.generateLog("更新数据源|【数据交换中心】→【数据源管理】|更新【数据源】|update", httpServletRequest);
            Map<String, Object> result = smartDataSourceService.updateSmartDataSource(smartDataSource);
            int status = Integer.parseInt((String) result.get("code"));
            if (status == 0) {
                // 仅在成功时记录日志
                smartDataSourceLog.setLogActionStatus(1);
                smartDataSourceLogService.insertSmartDataSourceLog(smartDataSourceLog);
                return CommonResult.ok(result.get("msg"));
            } else {
                return CommonResult.fail((String) result.get("msg"));
            }

        }

    }


    @Override
    public CommonResult queryPageSmartDataSources(int currentPage, int pageCount, SmartDataSource smartDataSource) {
        // Page number, page size and the entity are handed to the service unchanged, and the
        // PageInfo it returns is wrapped as the payload.
        PageInfo<SmartDataSource> result = smartDataSourceService.queryPageSmartDataSources(currentPage, pageCount, smartDataSource);
        return CommonResult.ok(result);
    }


    @Override
    public CommonResult deleteSmartDataSourceById(int id, HttpServletRequest httpServletRequest) {

        // Looking up the id first lets a missing record get its own message instead of the generic
        // delete failure.
        SmartDataSource data = smartDataSourceService.getSmartById(id);
        if (null == data) {
            return CommonResult.fail("当前数据不存在，删除失败！");

        } else {

            SmartDataSourceLog smartDataSourceLog = CommonUtil.generateLog("删除数据源|【数据交换中心】→【数据源管理】|删除【数据源】|delete", httpServletRequest);
            // The result is treated as a count of deleted rows; 0, for example when the row
            // vanished after the lookup, falls to the failure branch.
            int result = smartDataSourceService.deleteSmartDataSourceById(id);
            if (result > 0) {
                // 仅在成功时记录日志
                smartDataSourceLog.setLogActionStatus(1);
                smartDataSourceLogService.insertSmartDataSourceLog(smartDataSourceLog);
                return CommonResult.ok("删除成功");

            } else {

                return CommonResult.fail("删除失败");
            }
        }

    }
}

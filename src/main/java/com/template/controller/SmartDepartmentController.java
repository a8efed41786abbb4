/*
 * Creates, edits, pages, deletes and builds trees of departments, keeping each local record in
 * step with an external department service. Create and edit first check the request's validation
 * result and name uniqueness. They then sign and AES-encrypt a JSON payload with settings from
 * ControlConfig and POST it to that service. Any department number the service returns is stored
 * on the local row before it is saved through SmartDepartmentService. The tree view groups the
 * rows found by one name query, starting from those whose parent id is 0, using a recursive
 * private helper.
 */
package com.template.controller;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.template.api.SmartDepartmentControllerAPI;
import com.template.common.utils.AesTestOne;
import com.template.common.utils.CommonUtil;
import com.template.common.utils.RequestUtils;
import com.template.common.utils.TimeExchange;
import com.template.common.utils.paramUtils;
import com.template.config.ControlConfig;
import com.template.model.pojo.SmartDepartment;
import com.template.model.request.insertDepartmentRequest;
import com.template.model.request.updateDepartmentRequest;
import com.template.model.result.CommonResult;
import com.template.model.result.PageUtils;
import com.template.model.vo.BsDepartmentNoVo;
import com.template.model.vo.BsDepartmentVo;
import com.template.model.vo.DepartmentTreeVo;
import com.template.services.SmartDepartmentService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class SmartDepartmentController implements SmartDepartmentControllerAPI {

    /**
     * Supplies the app id, school code, app secret and base URL used for every call to the
     * external department service.
     */
    @Resource
    private ControlConfig controlConfig;

    @Autowired
    private SmartDepartmentService smartDepartmentService;

    /**
     * 添加部门
     * @param smartDepartment
     * @param bindingResult
     * @return
     */
    @Override
    public CommonResult insertSmartDepartment(insertDepartmentRequest smartDepartment, BindingResult bindingResult) throws Exception {
        //参数错误返回
        if (bindingResult.hasErrors()) {
            // Validation errors are returned before any database lookup or remote call is made.
            String errorMessage = paramUtils.getParamError(bindingResult);
            return CommonResult.fail(errorMessage);
        }

        //数据重复
        int exist = smartDepartmentService.existDataByName(smartDepartment.getName());
        // existDataByName returns a count, so any value above zero means the name is already taken
        // and nothing is sent to the remote service.
        if (exist > 0) {
            return CommonResult.fail(smartDepartment.getName() + "部门名称数据已存在，请勿重复添加！");
        }

        // The external department number is filled in on this object only after the remote create
        // succeeds.
        SmartDepartment sd = new SmartDepartment();
        sd.setParentId(smartDepartment.getParentId());
        sd.setName(smartDepartment.getName());
        //请求第三方接口，获取智能部门信息参数
        String appId = controlConfig.getAppId();
        String schoolno = controlConfig.getSchoolCode();
        String timestamp = TimeExchange.DateNowTimeStamp();
        String appSecret = controlConfig.getAppSecret();
        String url = controlConfig.getUrl() + "department/create";

        JSONObject jsonobject = new JSONObject();
        jsonobject.put("appid", appId);

        // Passing true makes fastjson keep insertion order, so plainJson has a fixed field order;
        // the same string is both encrypted and signed.
        JSONObject dataJson = new JSONObject(true);
        dataJson.put("department_name", smartDepartment.getName());
        String plainJson = dataJson.toJSONString();
        // The body's data field carries the AES ciphertext of plainJson under the app secret,
        // URL-encoded as UTF-8.
        String aesStr = java.net.URLEncoder.encode(AesTestOne.encrypt(plainJson,controlConfig.getAppSecret()),"UTF-8");

        jsonobject.put("data",aesStr);
        jsonobject.put("schoolno",schoolno);
        jsonobject.put("timestamp",timestamp);

        // The signature covers the plaintext JSON, not the encrypted field, with keys in
        // alphabetical order and the secret appended last, e.g.
        // appid=A&data={"department_name":"X"}&schoolno=S&timestamp=T&key=K, then MD5-hashed.
        String md5Str = "appid="+appId+"&data="+plainJson+"&schoolno="+schoolno+"&timestamp="+timestamp+"&key="+appSecret;
        String sign = CommonUtil.MD5(md5Str);

        jsonobject.put("sign",sign);
        String bsResult = RequestUtils.httpPost(url,jsonobject.toJSONString());
        // Success is recognised only by the substring 添加成功 in the raw response; any other reply
        // ends the method before the local insert, so no local row is written.
        if (bsResult.contains("添加成功")) {
            ObjectMapper objectMapper = new ObjectMapper();
            BsDepartmentVo department = objectMapper.readValue(bsResult, BsDepartmentVo.class);
            // The response's data field mirrors the request: URL-decode it, AES-decrypt it with
            // the same secret, then read department_no from the JSON.
            String decodedUrl = java.net.URLDecoder.decode(department.getData(), "UTF-8");

            BsDepartmentNoVo departmentData = objectMapper.readValue(AesTestOne.decrypt(decodedUrl,controlConfig.getAppSecret()), BsDepartmentNoVo.class);
            sd.setBsDepartmentNo(departmentData.getDepartment_no());
        } else {
            return CommonResult.fail("添加失败");
        }

        // The local row is inserted only after the remote department exists, so it always carries
        // the remote department number.
        int result = smartDepartmentService.insertSmartDepartment(sd);
        return result > 0 ? CommonResult.ok("添加成功") : CommonResult.fail("添加失败");
    }

    /**
     * 编辑修改部门
     * @param udr
     * @param bindingResult
     * @return
     */
    @Override
    public CommonResult updateSmartDepartmentById(updateDepartmentRequest udr, BindingResult bindingResult) throws Exception {
        //参数错误返回
        if (bindingResult.hasErrors()) {
            String errorMessage = paramUtils.getParamError(bindingResult);
            return CommonResult.fail(errorMessage);
        }

        // The stored row is needed for its bsDepartmentNo, which identifies the department to the
        // remote update call.
        SmartDepartment oldData = smartDepartmentService.getSmartById(udr.getId());
        if (oldData == null) {
            return CommonResult.fail("部门数据无效，修改失败");
        }

        //数据重复（同一部门保留原名称不算重复）
        SmartDepartment exist = smartDepartmentService.getSmartByName(udr.getName());
        // A same-name row counts as a duplicate only when it belongs to a different id, so keeping
        // the current name is allowed.
        if (exist != null) {
            if(!exist.getId().equals(udr.getId())){
               return CommonResult.fail(udr.getName() + "部门名称数据已存在，请勿重复添加！");
            }
        }

        SmartDepartment sd = new SmartDepartment();
        sd.setId(udr.getId());
        sd.setParentId(udr.getParentId());
        sd.setName(udr.getName());
        //请求第三方接口，获取智能部门信息参数
        String appId = controlConfig.getAppId();
        String schoolno = controlConfig.getSchoolCode();
        String timestamp = TimeExchange.DateNowTimeStamp();
        String appSecret = controlConfig.getAppSecret();
        String url = controlConfig.getUrl() + "department/update";

        JSONObject jsonobject = new JSONObject();
        jsonobject.put("appid", appId);

        JSONObject dataJson = new JSONObject(true);
        // department_no is put first and department_name second; this order fixes plainJson and
        // therefore the signature.
        dataJson.put("department_no", oldData.getBsDepartmentNo());
        dataJson.put("department_name", udr.getName());
        String plainJson = dataJson.toJSONString();
        String aesStr = java.net.URLEncoder.encode(AesTestOne.encrypt(plainJson,controlConfig.getAppSecret()),"UTF-8");

        jsonobject.put("data",aesStr);
        jsonobject.put("schoolno",schoolno);
        jsonobject.put("timestamp",timestamp);

        String md5Str = "appid="+appId+"&data="+plainJson+"&schoolno="+schoolno+"&timestamp="+timestamp+"&key="+appSecret;
        String sign = CommonUtil.MD5(md5Str);

        jsonobject.put("sign",sign);

        String bsResult = RequestUtils.httpPost(url,jsonobject.toJSONString());
        // This uses the same success text as create, but a failed reply does not stop the method.
        // The local update still runs, with sd carrying no bsDepartmentNo.
        if (bsResult.contains("添加成功")) {
            ObjectMapper objectMapper = new ObjectMapper();
            BsDepartmentVo department = objectMapper.readValue(bsResult, BsDepartmentVo.class);
            String decodedUrl = java.net.URLDecoder.decode(department.getData(), "UTF-8");
            BsDepartmentNoVo departmentData = objectMapper.readValue(AesTestOne.decrypt(decodedUrl,controlConfig.getAppSecret()), BsDepartmentNoVo.class);
            sd.setBsDepartmentNo(departmentData.getDepartment_no());
        }

        int result = smartDepartmentService.updateSmartDepartment(sd);
        return result > 0 ? CommonResult.ok("修改成功") : CommonResult.fail("修改失败");
    }

    /**
     * 获取部门列表分页查询
     * @param currentPage：当前页
     * @param pageCount：显示条数上限
     * @param name：部门名称
     * @return
     */
    @Override
    public CommonResult queryPageSmartDepartments(int currentPage, int pageCount, String name) {
        // Paging and name filtering are done entirely by the service.
        PageUtils<SmartDepartment> result = smartDepartmentService.queryPageSmartDepartments(currentPage, pageCount, name);
        return CommonResult.ok(result);
    }

    /**
     * 根据id删除部门
     * @param id：部门id
     * @return
     */
    @Override
    public CommonResult deleteSmartDepartmentById(int id) {
        // A missing id gets its own message instead of reaching the delete.
        SmartDepartment data = smartDepartmentService.getSmartById(id);
        if (data == null) {
            return CommonResult.fail("当前数据不存在，删除失败！");
        }

        int result = smartDepartmentService.deleteSmartDepartmentById(id);
        return result > 0 ? CommonResult.ok("删除成功") : CommonResult.fail("删除失败");
    }

    /**
     * 部门树状图
     * @param name：部门名称
     * @return
     */
    @Override
    public CommonResult queryDepartmentTree(String name) {
        List<SmartDepartment> result = smartDepartmentService.getSmartsByName(name);
        // Rows with parent id 0 are the tree roots.
        List<SmartDepartment> zeroResult = result.stream().filter(e -> e.getParentId().intValue() == 0).collect(Collectors.toList());
        List<DepartmentTreeVo> departments = new ArrayList<>();
        // With no name filter, the result is a tree grown from the roots. With a filter, each
        // matching row is returned as a flat node with no children.
        if (ObjectUtils.isEmpty(name)) {
            for (SmartDepartment data : zeroResult) {
                DepartmentTreeVo newData = DepartmentTreeVo.builder()
                        .id(data.getId())
                        .name(data.getName())
                        .parentId(data.getParentId())
                        .build();
                // Children are looked up in the full result list, not only among the roots.
                List<DepartmentTreeVo> departmentTrees = QueryDepartmentTreeRecords(newData.getId(), result);
                newData.setChildren(departmentTrees);
                departments.add(newData);
            }
        }else {
            for (SmartDepartment data : result) {
                DepartmentTreeVo newData = DepartmentTreeVo.builder()
                        .id(data.getId())
                        .name(data.getName())
                        .parentId(data.getParentId())
                        .build();
                departments.add(newData);
            }
        }
        return CommonResult.ok(departments);
    }

    //Link queries smart department recursive internal method
    private List<DepartmentTreeVo> QueryDepartmentTreeRecords(Integer parentID, List<SmartDepartment> lists){
        List<DepartmentTreeVo> newTrees = new ArrayList<>();
        List<SmartDepartment> datas = lists.stream().filter(e -> e.getParentId().equals(parentID)).collect(Collectors.toList());
        for (SmartDepartment data : datas) {
            DepartmentTreeVo item = DepartmentTreeVo.builder()
                    .id(data.getId())
                    .parentId(parentID)
                    .name(data.getName())
                    .build();
            List<DepartmentTreeVo> news = QueryDepartmentTreeRecords(item.getId(), lists);
            // The result is never null; leaf nodes keep children unset instead of getting an empty
            // list.
            if (news == null || news.size() == 0) {
                newTrees.add(item);
            } else {
                item.setChildren(news);
                newTrees.add(item);
            }
        }
        return newTrees;
    }
}

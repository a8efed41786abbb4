/*
 * Handles grade records kept both locally and on a remote grade service reached over HTTP POST.
 * Local-only insert, paging, listing and delete go straight to SmartGradeService. The
 * remote-backed create and update build one signed request shape from controlConfig: appid,
 * schoolno and timestamp in plain form, plus a data field encrypted with AesTestOne.encrypt under
 * the app secret and then URL-encoded. The local row changes only after the remote response
 * reports success. The remote grade number returned by create is stored as BsGradeNo, and later
 * updates address the remote record by that number.
 */
package com.template.controller;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.template.api.SmartGradeControllerAPI;
import com.template.common.utils.AesTestOne;
import com.template.common.utils.CommonUtil;
import com.template.common.utils.RequestUtils;
import com.template.common.utils.TimeExchange;
import com.template.common.utils.paramUtils;
import com.template.config.ControlConfig;
import com.template.model.pojo.SmartGrade;
import com.template.model.request.insertSmartGradeRequest;
import com.template.model.request.updateSmartGradeRequest;
import com.template.model.result.CommonResult;
import com.template.model.result.PageUtils;
import com.template.model.vo.BsGradeNoVo;
import com.template.model.vo.BsGradeVo;
import com.template.model.vo.SemesterVo;
import com.template.services.SmartGradeService;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

/**
 * 年级接口实现
 */
@RestController
public class SmartGradeController implements SmartGradeControllerAPI {
    /**
     * Supplies the app id, school code, app secret and base URL used to build and sign every
     * remote request in this controller.
     */
    @Resource
    private ControlConfig controlConfig;
    @Autowired
    private SmartGradeService smartGradeService;

    /**
     * Writes only to the local store; no remote call is made, so the inserted grade gets no
     * BsGradeNo from here.
     */
    @Override
    public CommonResult insertSmartGrade(SmartGrade smartGrade, BindingResult bindingResult) {
        //2.校验参数
        if (bindingResult.hasErrors()) {
            String errorMessage = paramUtils.getParamError(bindingResult);
            return CommonResult.fail(errorMessage);
        }

        //3.判断数据是否存在
        int existCount = smartGradeService.existSmartGrade(smartGrade.getGradeNo(),smartGrade.getName());
        // Any match from existSmartGrade on grade number or name rejects the insert, so duplicates
        // are refused rather than merged.
        if(existCount > 0){
            return CommonResult.fail("该年级数据已在系统中存在，请勿重复添加");
        }
        int result = smartGradeService.insertSmartGrade(smartGrade);
        return result > 0 ? CommonResult.ok("添加成功") : CommonResult.fail("添加失败");
    }

    /**
     * Steps run in a fixed order: validate, load the existing row, check for duplicates, call the
     * remote update, and only then save locally. A failed remote call therefore leaves the local
     * row unchanged.
     */
    @Override
    public CommonResult updateSmartGradeById(updateSmartGradeRequest usgr,BindingResult bindingResult) throws Exception {
        //2.校验参数
        if (bindingResult.hasErrors()) {
            String errorMessage = paramUtils.getParamError(bindingResult);
            return CommonResult.fail(errorMessage);
        }

        //3.判断数据是否存在
        SmartGrade oldData = smartGradeService.querySmartGradeById(usgr.getId());
        if(oldData == null){
            return CommonResult.fail("年级数据无效，更新失败");
        }
        //4.判断该年级数据是否存在
        SmartGrade existData = smartGradeService.existSmartGradeData(usgr.getGradeNo(),usgr.getGradeName());
        // A match on the record's own id is allowed so a grade can be saved with unchanged values;
        // for example, a found id of 5 with request id 5 passes, while a found id of 7 is
        // rejected.
        if(existData != null && !existData.getId().equals(usgr.getId())){
            return CommonResult.fail("该年级数据已在系统中存在，请勿重复添加");
        }
        //5.值转换
        String appId = controlConfig.getAppId();
        String schoolno = controlConfig.getSchoolCode();
        String timestamp = TimeExchange.DateNowTimeStamp();
        String gradeName =  usgr.getGradeName();
        String appSecret = controlConfig.getAppSecret();
        String url = controlConfig.getUrl() + "grade/update";
        //6. 调用北生更新年级
        JSONObject jsonobject = new JSONObject();
        jsonobject.put("appid",appId);

        //7.制作data
        JSONObject dataObject = new JSONObject(true);
        // The remote record is addressed by the stored BsGradeNo, not by the local grade number,
        // so grades inserted without it send the string "null".
        dataObject.put("grade_no", String.valueOf(oldData.getBsGradeNo()));
        dataObject.put("grade_name", gradeName);
        String plainJson = dataObject.toJSONString();
        String aesStr = URLEncoder.encode(AesTestOne.encrypt(plainJson, controlConfig.getAppSecret()),"UTF-8");
        jsonobject.put("data",aesStr);
        //8.制作学校code
        jsonobject.put("schoolno",schoolno);
        //9.制作时间戳
        jsonobject.put("timestamp",timestamp);
        //10.制作sign
        String md5Str = "appid="+appId+"&data="+plainJson+"&schoolno="+schoolno+"&timestamp="+timestamp+"&key="+appSecret;
        String sign = CommonUtil.MD5(md5Str);
        jsonobject.put("sign",sign);

        //调用post请求
        String result =  RequestUtils.httpPost(url, jsonobject.toJSONString());
        // Success is detected by a substring in the raw response body; any other body, including
        // an error message, returns failure without touching local data.
        if(result.contains("更新成功")){
            //更新本地数据
            oldData.setGradeNo(usgr.getGradeNo());
            oldData.setName(usgr.getGradeName());
            int updateGrade = smartGradeService.updateSmartGrade(oldData);
            if(updateGrade <= 0){
                return CommonResult.fail("年级信息更新失败");
            }
            return CommonResult.ok("年级信息更新成功");
        }else{
            return CommonResult.fail("年级信息更新失败");
        }
    }

    /**
     * Paging and name filtering are done entirely by the service; the page object is returned
     * unchanged.
     */
    @Override
    public CommonResult queryPageSmartGrades(int currentPage, int pageCount, String name) {
        PageUtils<SmartGrade> result =  smartGradeService.queryPageSmartGrade(currentPage,pageCount,name);
        return CommonResult.ok(result);
    }

    /**
     * The row is looked up first so that a missing id gets its own message instead of a generic
     * delete failure.
     */
    @Override
    public CommonResult deleteSmartGradeById(int id) {
        SmartGrade data = smartGradeService.querySmartGradeById(id);

        //1.校验参数
        if(data == null){
            return CommonResult.fail("当前数据不存在，删除失败！");
        }
        //3.删除
        boolean result = smartGradeService.removeById(id);
        return result ? CommonResult.ok("删除成功") : CommonResult.fail("删除失败");
    }

    /**
     * Each grade is copied into a SemesterVo carrying only id and name; an empty grade list yields
     * an empty result list.
     */
    @Override
    public CommonResult querySmartGrades() {
        List<SmartGrade> datas = smartGradeService.getSmartGrades();
        //对象值转换
        List<SemesterVo> result = new ArrayList<>();
        for (SmartGrade data : datas) {
            SemesterVo model = new SemesterVo();
            model.setId(data.getId());
            model.setName(data.getName());
            result.add(model);
        }
        return CommonResult.ok(result);
    }

    /**
     * Creates the grade remotely first and inserts locally only when the remote side reports
     * success, so the local row can carry the remote grade number.
     */
    @Override
    public CommonResult insertSmartGradeToBaisheng(insertSmartGradeRequest isgr, BindingResult bindingResult) throws Exception {
        //2.校验参数
        if (bindingResult.hasErrors()) {
            String errorMessage = paramUtils.getParamError(bindingResult);
            return CommonResult.fail(errorMessage);
        }

        //3.判断数据是否存在
        int existCount = smartGradeService.existSmartGrade(isgr.getGradeNo(),isgr.getGradeName());
        if(existCount > 0){
            return CommonResult.fail("该年级数据已在系统中存在，请勿重复添加");
        }
        //4.值转换
        String appId = controlConfig.getAppId();
        String schoolno = controlConfig.getSchoolCode();
        String timestamp = TimeExchange.DateNowTimeStamp();
        String gradeName =  isgr.getGradeName();
        String appSecret = controlConfig.getAppSecret();
        String url = controlConfig.getUrl() + "grade/create";
        //5. 调用北生添加年级
        JSONObject jsonobject = new JSONObject();
        jsonobject.put("appid",appId);

        //6.制作data
        JSONObject dataObject = new JSONObject(true);
        dataObject.put("grade_name", gradeName);
        String plainJson = dataObject.toJSONString();
        String aesStr = URLEncoder.encode(AesTestOne.encrypt(plainJson, controlConfig.getAppSecret()),"UTF-8");
        jsonobject.put("data",aesStr);
        //7.制作学校code
        jsonobject.put("schoolno",schoolno);
        //8.制作时间戳
        jsonobject.put("timestamp",timestamp);
        //9.制作sign
        String md5Str = "appid="+appId+"&data="+plainJson+"&schoolno="+schoolno+"&timestamp="+timestamp+"&key="+appSecret;
        String sign = CommonUtil.MD5(md5Str);
        jsonobject.put("sign",sign);

        //调用post请求
        String result =  RequestUtils.httpPost(url, jsonobject.toJSONString());
        if(result.contains("添加成功")){
            //返回值解密，获取北生id
            ObjectMapper objectMapper = new ObjectMapper();
            // The response is decoded in two stages: the outer JSON gives an encrypted data field,
            // which is URL-decoded, decrypted with the same app secret, and parsed again to read
            // grade_no.
            BsGradeVo grade = objectMapper.readValue(result, BsGradeVo.class);
            String decodedUrl = URLDecoder.decode(grade.getData(), "UTF-8");
            BsGradeNoVo gradeNo = objectMapper.readValue(AesTestOne.decrypt(decodedUrl, controlConfig.getAppSecret()), BsGradeNoVo.class);

            //更新本地数据 添加
            SmartGrade smartGrade = new SmartGrade();
            smartGrade.setGradeNo(isgr.getGradeNo());
            smartGrade.setName(isgr.getGradeName());
            // Keeping the remote number here is what lets updateSmartGradeById later address the
            // same remote record.
            smartGrade.setBsGradeNo(gradeNo.getGrade_no());
            int insertResult = smartGradeService.insertSmartGrade(smartGrade);
            return insertResult > 0 ? CommonResult.ok("添加成功") : CommonResult.fail("添加失败");
        }else{
            return CommonResult.fail("添加失败");
        }
    }
}

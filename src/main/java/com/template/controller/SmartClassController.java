/*
 * Serves the class endpoints. Local create, edit, page, delete and per-grade listing go straight
 * to SmartClassService. Two other create paths first register the class on a remote platform and
 * then save it locally through insertClass. One keeps the returned bsClassNo (ControlConfig
 * settings plus AES payload and MD5 sign), the other keeps the returned classUid (SDK client built
 * from SeewoConfig). Both run refuseRequest first. initSchoolClasses pulls the school's class list
 * through the SDK and inserts only the uids not yet stored.
 */
package com.template.controller;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.seewo.open.sdk.DefaultSeewoClient;
import com.seewo.open.sdk.SeewoClient;
import com.seewo.open.sdk.auth.Account;
import com.template.api.SmartClassControllerAPI;
import com.template.common.utils.AesTestOne;
import com.template.common.utils.CommonUtil;
import com.template.common.utils.RequestUtils;
import com.template.common.utils.TimeExchange;
import com.template.common.utils.paramUtils;
import com.template.config.ControlConfig;
import com.template.config.SeewoConfig;
import com.template.model.pojo.SmartClass;
import com.template.model.pojo.SmartGrade;
import com.template.model.request.insertSmartClassRequest;
import com.template.model.request.updateClassRequest;
import com.template.model.result.CommonResult;
import com.template.model.result.PageUtils;
import com.template.model.seewo.ClassServiceCreateClassParam;
import com.template.model.seewo.ClassServiceCreateClassRequest;
import com.template.model.seewo.ClassServiceCreateClassResult;
import com.template.model.seewo.ClassServiceListSchoolClassesParam;
import com.template.model.seewo.ClassServiceListSchoolClassesRequest;
import com.template.model.seewo.ClassServiceListSchoolClassesResult;
import com.template.model.vo.BsClassNoVo;
import com.template.model.vo.BsClassVo;
import com.template.model.vo.SemesterVo;
import com.template.services.SmartClassService;
import com.template.services.SmartGradeService;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

/**
 * 班级接口实现
 */
@RestController
public class SmartClassController implements SmartClassControllerAPI {
    @Resource
    private ControlConfig controlConfig;
    @Resource
    private SeewoConfig seewoConfig;
    @Autowired
    private SmartClassService smartClassService;
    @Autowired
    private SmartGradeService smartGradeService;

    @Override
    public CommonResult insertSmartClass(SmartClass smartClass, BindingResult valid) {
        //2.校验参数
        if (valid.hasErrors()) {
            String errorMessage = paramUtils.getParamError(valid);
            return CommonResult.fail(errorMessage);
        }

        //3.判断同年级是否存在相同名称的班级
        int existCount = smartClassService.existSmartClass(smartClass.getName(), smartClass.getGradeId());
        // existSmartClass counts classes with this name in this grade. Any count above zero blocks
        // the insert.
        if(existCount > 0){
            return CommonResult.fail("该班级数据已在系统中存在，请勿重复添加");
        }
        int result = smartClassService.insertSmartClass(smartClass);
        // The insert result is an affected-row count, and only a positive count is reported as
        // success.
        return result > 0 ? CommonResult.ok("添加成功") : CommonResult.fail("添加失败");
    }

    @Override
    public CommonResult updateSmartClassById(updateClassRequest ucr, BindingResult valid) throws Exception {
        //2.校验参数
        if (valid.hasErrors()) {
            String errorMessage = paramUtils.getParamError(valid);
            return CommonResult.fail(errorMessage);
        }

        //3.判断数据是否存在
        SmartClass oldData = smartClassService.querySmartClassById(ucr.getId());
        // The edit starts from the stored row, so a missing id is refused before any field is
        // changed.
        if(oldData == null){
            return CommonResult.fail("班级数据无效，修改失败");
        }

        // Null request fields keep the stored value, so this endpoint can change a field but never
        // set it back to null.
        oldData.setGradeId(ucr.getGradeId() == null ? oldData.getGradeId() : ucr.getGradeId());
        oldData.setName(ucr.getName() == null ? oldData.getName() : ucr.getName());
        oldData.setClassNo(ucr.getClassNo() == null ? oldData.getClassNo() : ucr.getClassNo());
        //4.同年级中其他班级已用该名称（没有年级的班级不查）
        SmartClass existData = oldData.getGradeId() == null ? null : smartClassService.existSmartClassData(oldData.getGradeId(), oldData.getName(), null);
        // A hit whose id is the edited row itself is allowed. For example, saving class 7 under
        // its current name finds id 7 and goes on to the update.
        if(existData != null && !existData.getId().equals(ucr.getId())){
            return CommonResult.fail("该班级数据已在系统中存在，修改失败");
        }
        int result = smartClassService.updateSmartClass(oldData);
        return result > 0 ? CommonResult.ok("修改成功") : CommonResult.fail("修改失败");
    }

    @Override
    public CommonResult queryPageSmartClasss(int currentPage, int pageCount, String name) {
        PageUtils<SmartClass> result = smartClassService.queryPageSmartClass(currentPage, pageCount, name);
        return CommonResult.ok(result);
    }

    @Override
    public CommonResult deleteSmartClassById(int id) {
        SmartClass data = smartClassService.getSmartClassById(id);

        //1.校验参数
        if(data == null){
            return CommonResult.fail("当前数据不存在，删除失败！");
        }
        //3.删除
        boolean result = smartClassService.removeById(id);
        // The earlier lookup gives a missing id its own message. Otherwise removeById would just
        // return false and report a generic failure.
        return result ? CommonResult.ok("删除成功") : CommonResult.fail("删除失败");
    }

    @Override
    public CommonResult querySmartClasss(int id) {
        List<SmartClass> datas = smartClassService.getSmartClassByGradeID(id);
        //对象值转换
        List<SemesterVo> result = new ArrayList<>();
        // Keeps only the id and name of each class in the grade. An empty grade gives an empty
        // list, not a failure.
        for (SmartClass data : datas) {
            SemesterVo model = new SemesterVo();
            model.setId(data.getId());
            model.setName(data.getName());
            result.add(model);
        }
        return CommonResult.ok(result);
    }

    @Override
    public CommonResult insertSmartClassToBaisheng(insertSmartClassRequest iscr, BindingResult valid) throws Exception {
        // A non-null result means validation failed or the name already exists in the grade, and
        // nothing is sent to the remote platform.
        CommonResult refused = refuseRequest(iscr, valid);
        if (refused != null) {
            return refused;
        }
        SmartGrade grade = smartGradeService.querySmartGradeById(iscr.getGradeId());
        // The grade must exist locally because its bsGradeNo goes into the remote payload.
        if(grade == null){
            return CommonResult.fail("年级数据无效，添加失败");
        }
        //4.值转换
        String appId = controlConfig.getAppId();
        String schoolno = controlConfig.getSchoolCode();
        String timestamp = TimeExchange.DateNowTimeStamp();
        String appSecret = controlConfig.getAppSecret();
        String url = controlConfig.getUrl() + "class/create";

        //5.制作data：年级的百胜编号与班级名称
        JSONObject dataObject = new JSONObject(true);
        // new JSONObject(true) keeps insertion order, so plainJson always lists grade_no before
        // class_name. The sign below is computed over this exact string, so its key order matters.
        dataObject.put("grade_no", String.valueOf(grade.getBsGradeNo()));
        dataObject.put("class_name", iscr.getClassName());
        String plainJson = dataObject.toJSONString();

        //6.调用北生添加班级
        JSONObject jsonobject = new JSONObject();
        jsonobject.put("appid", appId);
        // The Base64 ciphertext is URL-encoded, because characters such as '+', '/' and '=' would
        // otherwise be altered in transit.
        jsonobject.put("data", URLEncoder.encode(AesTestOne.encrypt(plainJson, appSecret), "UTF-8"));
        jsonobject.put("schoolno", schoolno);
        jsonobject.put("timestamp", timestamp);
        // The sign string is built from the plaintext JSON, not the encrypted data. The fields
        // follow the fixed order appid, data, schoolno, timestamp, with the secret added last as
        // key, and the whole string is hashed by CommonUtil.MD5.
        String md5Str = "appid="+appId+"&data="+plainJson+"&schoolno="+schoolno+"&timestamp="+timestamp+"&key="+appSecret;
        jsonobject.put("sign", CommonUtil.MD5(md5Str));

        String result = RequestUtils.httpPost(url, jsonobject.toJSONString());
        // Success is detected only by that phrase in the raw response text. Any other reply
        // returns failure before a local row is written.
        if(!result.contains("添加成功")){
            return CommonResult.fail("添加失败");
        }
        //返回值解密，获取北生班级编号
        ObjectMapper objectMapper = new ObjectMapper();
        // The response's data field is decoded in the reverse order of the request: URL-decoded,
        // then AES-decrypted with the same appSecret, then read as BsClassNoVo for class_no.
        BsClassVo bsClass = objectMapper.readValue(result, BsClassVo.class);
        String decodedUrl = URLDecoder.decode(bsClass.getData(), "UTF-8");
        BsClassNoVo classNo = objectMapper.readValue(AesTestOne.decrypt(decodedUrl, appSecret), BsClassNoVo.class);

        // This path stores the remote class number and leaves classUid null.
        return insertClass(iscr, classNo.getClass_no(), null);
    }

    @Override
    public CommonResult insertTestClassToXw(insertSmartClassRequest iscr, BindingResult valid) throws Exception {
        CommonResult refused = refuseRequest(iscr, valid);
        if (refused != null) {
            return refused;
        }
        //4.调用希沃创建班级
        ClassServiceCreateClassParam param = new ClassServiceCreateClassParam();
        // The create query needs the appId, the school uid and the class name. The grade is used
        // only in the local duplicate check and in the saved row.
        ClassServiceCreateClassParam.Query query = ClassServiceCreateClassParam.Query.builder()
                .appId(seewoConfig.getAppId())
                .schoolUid(seewoConfig.getSchoolId())
                .className(iscr.getClassName()).build();
        param.setRequestBody(ClassServiceCreateClassParam.RequestBody.builder().query(query).build());
        ClassServiceCreateClassResult result = seewoClient().invoke(new ClassServiceCreateClassRequest(param));
        // Only response code "000000" counts as success. A null result also fails, and no local
        // row is written in either case.
        if (result == null || !"000000".equals(result.getResponseBody().getCode())) {
            return CommonResult.fail("添加失败");
        }

        // This path stores the classUid from the SDK response and leaves bsClassNo null.
        return insertClass(iscr, null, result.getResponseBody().getData().getClassUid());
    }

    @Override
    public CommonResult initSchoolClasses() {
        //1.拉取希沃学校班级列表
        ClassServiceListSchoolClassesParam param = new ClassServiceListSchoolClassesParam();
        // The list query is limited to the school configured in SeewoConfig.
        ClassServiceListSchoolClassesParam.Query query = ClassServiceListSchoolClassesParam.Query.builder()
                .appId(seewoConfig.getAppId())
                .schoolUid(seewoConfig.getSchoolId()).build();
        param.setRequestBody(ClassServiceListSchoolClassesParam.RequestBody.builder().query(query).build());
        ClassServiceListSchoolClassesResult result = seewoClient().invoke(new ClassServiceListSchoolClassesRequest(param));
        if (result == null || !"000000".equals(result.getResponseBody().getCode())) {
            return CommonResult.fail("班级初始化失败");
        }

        //2.按班级uid添加本地没有的班级
        Set<String> classUids = smartClassService.getSmartClasss().stream()
                .map(SmartClass::getClassUid).collect(Collectors.toSet());
        // added sums the insert row counts and is returned in place of the inserted classes.
        int added = 0;
        for (ClassServiceListSchoolClassesResult.ClassesItem item : result.getResponseBody().getData().getClasses()) {
            // Set.add returns false for a uid already present, so classes stored earlier are
            // skipped. A uid repeated in the response is also inserted only once: with local {A}
            // and remote [A, B, B], only B is inserted.
            if (classUids.add(item.getClassUid())) {
                // Imported classes get only a name and a uid; their grade and class number stay
                // empty.
                SmartClass smartClass = new SmartClass();
                smartClass.setName(item.getClassName());
                smartClass.setClassUid(item.getClassUid());
                added += smartClassService.insertSmartClass(smartClass);
            }
        }
        return CommonResult.ok(added);
    }

    //参数错误或同年级已有同名班级时返回失败结果，否则返回null
    private CommonResult refuseRequest(insertSmartClassRequest iscr, BindingResult valid) {
        // Validation errors are checked first, so the duplicate lookup runs only on valid input.
        if (valid.hasErrors()) {
            return CommonResult.fail(paramUtils.getParamError(valid));
        }
        int existCount = smartClassService.existSmartClass(iscr.getClassName(), iscr.getGradeId());
        if(existCount > 0){
            return CommonResult.fail("该班级数据已在系统中存在，请勿重复添加");
        }
        return null;
    }

    //保存外部平台已登记的班级
    private CommonResult insertClass(insertSmartClassRequest iscr, String bsClassNo, String classUid) {
        // Shared save step for both remote paths. Exactly one of bsClassNo or classUid is
        // non-null, depending on which platform created the class.
        SmartClass smartClass = new SmartClass();
        smartClass.setGradeId(iscr.getGradeId());
        smartClass.setName(iscr.getClassName());
        smartClass.setClassNo(iscr.getClassNo());
        smartClass.setBsClassNo(bsClassNo);
        smartClass.setClassUid(classUid);
        int insertResult = smartClassService.insertSmartClass(smartClass);
        return insertResult > 0 ? CommonResult.ok("添加成功") : CommonResult.fail("添加失败");
    }

    private SeewoClient seewoClient() {
        // A new client is built from SeewoConfig on every call, so changed credentials take effect
        // on the next request.
        return new DefaultSeewoClient(new Account(seewoConfig.getAppId(), seewoConfig.getAppSecret()));
    }
}

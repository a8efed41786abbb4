/*
 * Drives browser scan-login and account binding through redirects. It also exposes statistics,
 * meter-insert and paging endpoints that delegate to WechatScanLoginService and wrap results in
 * CommonResult. login and bindUserMac redirect to URLs the service builds, and the provider then
 * calls callback or bindcallback with a code and an encrypted state. Both callbacks require the
 * decrypted state to match a fixed prefix plus today's date string, exchange the code for an
 * openid, find or bind the user, and issue a JWT only if that user has an authority row with
 * deleted = 0. vertify does the mini-program login and answers with JSON instead of a redirect;
 * all endpoints carry @PassToken.
 */
package com.template.controller;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.template.annotation.PassToken;
import com.template.api.WechatScanLoginControllerAPI;
import com.template.common.utils.AesUtil;
import com.template.common.utils.DateUtils;
import com.template.common.utils.HttpClientUtils;
import com.template.common.utils.JWTUtil;
import com.template.common.utils.PropertiesUtil;
import com.template.common.utils.RandomTrackAlgorithm;
import com.template.common.utils.TimeExchange;
import com.template.model.pojo.SmartAuthority;
import com.template.model.pojo.SmartUser;
import com.template.model.result.CommonResult;
import com.template.model.tongji.All;
import com.template.model.tongji.DAll;
import com.template.model.tongji.MeterMonthData;
import com.template.model.tongji.MonthMeterDetail;
import com.template.model.tongji.Tj;
import com.template.model.weixin.AccessToken;
import com.template.services.SmartAuthorGroupService;
import com.template.services.SmartAuthorityService;
import com.template.services.SmartUserService;
import com.template.services.WechatScanLoginService;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Redirect results are built as "redirect:" strings; every message placed in them is URL-encoded
 * as UTF-8, while the JWT is appended as is.
 */
@Controller
public class WechatScanLoginController implements WechatScanLoginControllerAPI {
    
    @Autowired
    private WechatScanLoginService wechatScanLoginService;
    //用户表
    @Autowired
    public SmartUserService smartUserService;
    //用户权限
    @Autowired
    public SmartAuthorityService smartAuthorityService;
    //用户角色
    @Autowired
    public SmartAuthorGroupService smartAuthorGroupService;
    
    @Override
    @PassToken
    public String login(Model model) throws UnsupportedEncodingException {
        // Only the url entry of the returned map is read and prefixed with redirect:.
        Map<String, String> wechatLoginUrl = wechatScanLoginService.wechatLoginUrl();
        String url = wechatLoginUrl.get("url");
        System.out.println(url);
        return "redirect:" + url;
    }
    
    @Override
    @PassToken
    public String callback(String code, String state) throws UnsupportedEncodingException {
        System.out.println(code + "=====" + state);
        // Checked before decrypting, so a missing code or state never reaches parseHexStr2Byte and
        // ends in the generic error redirect.
        if (code == null || state == null) {
            return "redirect:https://www.portal.example/smartManage/#/login?message="
                    + URLEncoder.encode("系统异常", "UTF-8");
        }
        //state解密
        String decrypt = AesUtil.decrypt(AesUtil.parseHexStr2Byte(state), "AES_KEY_16_CHARS", 16);
        // state must hex-decode and AES-decrypt to the fixed prefix followed by the current
        // DateUtils.getYYYYMMdd() value. A state issued on one day therefore fails once the date
        // changes, even a minute past midnight.
        if (!decrypt.equals("STATE_SECRET_PLACEHOLDER" + DateUtils.getYYYYMMdd())) {
            return "redirect:https://www.portal.example/smartManage/#/login?message="
                    + URLEncoder.encode("请勿非法进入", "UTF-8");
        }
        //用code换取access_token和openid（微信ID）
        AccessToken access = wechatScanLoginService.getAccessToken(code);
        System.out.println("access:" + access);
        // A null AccessToken skips the whole block and falls to the generic error redirect at the
        // end.
        if (access != null) {
            //获取微信的openid，对用户进行查询，能查出来说明已绑定微信，否则未绑定
            String openid = access.getOpenid();
            System.out.println("openid: " + openid);
            // A hit means some user row already holds this openid, as bindcallback stores it.
            SmartUser user = wechatScanLoginService.selectByOpenid(openid);
            if (user == null) {
                // openid 数据库未保存，未绑定微信
                return "redirect:https://www.portal.example/smartManage/#/login?message="
                        + URLEncoder.encode("请绑定信息", "UTF-8");
            }
            //生成jwt令牌
            String token = JWTUtil.getToken(user);
            //权限判断
            QueryWrapper<SmartAuthority> queryWrapper = new QueryWrapper<>();
            // Both conditions are required, so only this user's rows with deleted = 0 count toward
            // login rights.
            queryWrapper.eq("deleted", 0);
            queryWrapper.eq("user_id", user.getId());
            List<SmartAuthority> authorities = smartAuthorityService.getAuthorByKey(queryWrapper);
            // The token is built before this check but is returned only when at least one such row
            // exists; an empty list means the user is bound yet has no login right.
            if (authorities.size()>0){
                return "redirect:https://www.portal.example/smartManage/#/wanzai/home?token=" + token;
            }else {
                return "redirect:https://www.portal.example/smartManage/#/login?message="
                        + URLEncoder.encode("无登录权限", "UTF-8");
            }
        }
        // Reached only when the token exchange returned null.
        return "redirect:https://www.portal.example/smartManage/#/login?message="
                + URLEncoder.encode("系统异常", "UTF-8");
    }
    
    @Override
    @PassToken
    public String bindUserMac(String cardNo) throws UnsupportedEncodingException {
        // isBlank treats null, empty and whitespace-only card numbers alike and sends them back
        // with the bind prompt. Any other value goes to the service to build a bind URL, and
        // bindcallback later receives cardNo together with code and state.
        if (StringUtils.isBlank(cardNo)) {
            return "redirect:https://www.portal.example/smartManage/#/login?message="
                    + URLEncoder.encode("请绑定信息", "UTF-8");
        } else {
            Map<String, String> wechatLoginUrl = wechatScanLoginService.wechatBindUrl(cardNo);
            String url = wechatLoginUrl.get("url");
            System.out.println(url);
            return "redirect:" + url;
        }
    }
    
    @Override
    @PassToken
    public String bindcallback(String code, String state, String cardNo) throws UnsupportedEncodingException {
        System.out.println(code + "===" + state + "==" + cardNo);
        if (code == null || state == null) {
            return "redirect:https://www.portal.example/smartManage/#/login?message="
                    + URLEncoder.encode("系统异常", "UTF-8");
        } else {
            String decrypt = AesUtil.decrypt(AesUtil.parseHexStr2Byte(state), "AES_KEY_16_CHARS", 16);
            // Same dated state check as callback, applied before the code is exchanged.
            if (!decrypt.equals("STATE_SECRET_PLACEHOLDER" + DateUtils.getYYYYMMdd())) {
                return "redirect:https://www.portal.example/smartManage/#/login?message="
                        + URLEncoder.encode("请勿非法进入", "UTF-8");
            }
            AccessToken access = wechatScanLoginService.getAccessToken(code);
            if (access != null) {
                String openid = access.getOpenid();
                // Unlike callback, the user is found by card number; the openid from the exchange
                // is only written, never looked up.
                SmartUser user = wechatScanLoginService.selectByCardNo(cardNo);
                if (user == null) {
                    return "redirect:https://www.portal.example/smartManage/#/login?message="
                            + URLEncoder.encode("卡号信息错误", "UTF-8");
                }
                // A card whose user already has any openid is refused, even when the same account
                // scans again, so each card binds once.
                if (user.getOpenId() != null) {
                    return "redirect:https://www.portal.example/smartManage/#/login?message="
                            + URLEncoder.encode("该卡号已绑定其他用户", "UTF-8");
                }
                // The openid is set on the loaded entity and persisted; a zero row count skips the
                // login branch and falls to the generic error redirect.
                user.setOpenId(openid);
                int result = wechatScanLoginService.updateSmartUser(user);
                //扫码绑定成功后自动登陆,生成jwt令牌
                if (result > 0) {
                    String token = JWTUtil.getToken(user);
                    //权限判断
                    QueryWrapper<SmartAuthority> queryWrapper = new QueryWrapper<>();
                    queryWrapper.eq("deleted", 0);
                    queryWrapper.eq("user_id", user.getId());
                    List<SmartAuthority> authorities = smartAuthorityService.getAuthorByKey(queryWrapper);
                    // The binding is already saved at this point, so a user without authorities
                    // stays bound but receives the no-permission message.
                    if (authorities.size()>0) {
                        return "redirect:https://www.portal.example/smartManage/#/wanzai/home?token=" + token;
                    }else {
                        return "redirect:https://www.portal.example/smartManage/#/login?message="
                                + URLEncoder.encode("无登录权限", "UTF-8");
                    }
                }
                
            }
        }
        // Reached when the exchange returns null or the update affects no rows.
        return "redirect:https://www.portal.example/smartManage/#/login?message="
                + URLEncoder.encode("系统异常", "UTF-8");
    }
    
    @Override
    @PassToken
    public String insertMonthMeter(String month) {
        // Only null is defaulted to the current month from TimeExchange; an empty string is passed
        // to the service unchanged.
        if (month == null) {
            month = TimeExchange.getMonth();
        }
        wechatScanLoginService.insertMonthMeter(month);
        // The service outcome is not inspected, so this text is returned whenever the call does
        // not throw.
        return "插入完毕";
    }
    
    @Override
    @PassToken
    public String insertDayMeter(String day) {
        // Same rule as insertMonthMeter: only null falls back to today's date from TimeExchange.
        if (day == null) {
            day = TimeExchange.getDate();
        }
        wechatScanLoginService.insertDayMeter(day);
        return "插入完毕";
    }
    
    /**
     * 用户统计
     */
    @Override
    @PassToken
    public CommonResult getUserIdTj() {
        List<Tj> list = wechatScanLoginService.getUserIdTj();
        return CommonResult.ok(list);
    }
    /**
     * 用户统计
     */
    @Override
    @PassToken
    public CommonResult getUserIdTjt() {
        All list = wechatScanLoginService.getUserIdTjt();
        return CommonResult.ok(list);
    }
    /**
     * 用户水-日数据
     */
    @Override
    @PassToken
    public CommonResult getWaterTj() {
        DAll list = wechatScanLoginService.getWaterTj();
        return CommonResult.ok(list);
    }
    /**
     * 用户电-日数据
     */
    @Override
    @PassToken
    public CommonResult getElcTj() {
        DAll list = wechatScanLoginService.getElcTj();
        return CommonResult.ok(list);
    }
    
    /**
     * 用户水-月数据
     */
    @Override
    @PassToken
    public CommonResult getMonWater() throws ParseException {
        List<MonthMeterDetail> list = wechatScanLoginService.getMonWater();
        return CommonResult.ok(list);
    }
    /**
     * 用户电-月数据
     */
    @Override
    @PassToken
    public CommonResult getMonElc() throws ParseException {
        List<MonthMeterDetail> list = wechatScanLoginService.getMonElc();
        return CommonResult.ok(list);
    }
    
    @Override
    @PassToken
    public CommonResult getMeterMonthPage(
            @RequestBody MeterMonthData meterMonthData,int currentPage,int pageCount
    ) {
        // PageHelper.startPage stores paging in a thread-local that applies to the next MyBatis
        // query on this thread, so it must stay directly before the service call. Pages count from
        // 1: for example, currentPage 2 with pageCount 10 yields rows 11 to 20.
        PageHelper.startPage(currentPage,pageCount);
        PageInfo<MeterMonthData> list=wechatScanLoginService.getMeterMonthPage(meterMonthData);
        return CommonResult.ok(list);
    }
    
    @Override
    @PassToken
    public CommonResult getMeterDayPage(
            @RequestBody MeterMonthData meterMonthData, int currentPage, int pageCount
    ) {
        // Same ordering rule as getMeterMonthPage, using the daily query.
        PageHelper.startPage(currentPage,pageCount);
        PageInfo<MeterMonthData> list=wechatScanLoginService.getMeterDayPage(meterMonthData);
        return CommonResult.ok(list);
    }
    /**
     * 位置信息
     */
    @Override
    @PassToken
    public CommonResult getPosition() {
        List<List<BigDecimal>> positions = RandomTrackAlgorithm.getPosition();
        return CommonResult.ok(positions);
    }
    
    /**
     * 小程序登录
     * @param code 小程序登录code
     */
    @Override
    @PassToken
    public CommonResult vertify(String code){
        // Null, empty or blank codes are rejected before any HTTP call.
        if (StringUtils.isBlank(code)) {
            return CommonResult.fail("请传入code");
        }
        
        //通过code获取openId
        String url = PropertiesUtil.getValue("api-url") + "/sns/jscode2session?appid=" + PropertiesUtil.getValue("appid") + "&secret=" + PropertiesUtil.getValue("secret") + "&js_code=" + code + "&grant_type=authorization_code";
        // The query string holds appid and secret from properties and the code exactly as
        // received, without URL encoding.
        String json = HttpClientUtils.getInstance().sendHttpGet(url);
        Gson gson = new Gson();
        
        //解析相应内容（转换成map）
        HashMap<String, String> userMap = gson.fromJson(json, new TypeToken<HashMap<String, String>>() {}.getType());
        // The empty default is never returned. If the response is null or lacks openid, either
        // userMap or the looked-up value is null, the call throws inside the try, and the request
        // fails with the code error.
        String openid="";
        try {
            //获取用户的唯一标识（openid）
             openid = userMap.get("openid").toString();
        }catch (Exception e){
            return CommonResult.fail("code异常");
        }
        //判断用户是否绑定
        SmartUser user = wechatScanLoginService.selectByOpenid(openid);
        // Same binding rule as callback, but here no authority rows are checked before the token
        // is issued.
        if (user == null) {
            // openid 数据库未保存，未绑定微信
            return CommonResult.fail("请绑定后再进入");
        }
        //生成jwt令牌
        String token = JWTUtil.getToken(user);
        // The token is serialized into a JSON string, so the result data is text such as
        // {"token":"..."} rather than a nested object.
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("token",token);
        return CommonResult.ok(jsonObject.toString());
    }
    
}

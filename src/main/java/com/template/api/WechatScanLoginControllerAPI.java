/*
 * Declares the routes under /api/wechat that an implementing controller inherits. They group
 * WeChat scan login and account binding, loading and reporting of water and electricity meter
 * statistics, position lookup and a verification call, and no mapping restricts the HTTP method.
 * The four login and binding methods return a String without @ResponseBody, so unless the
 * implementing class is a REST controller, Spring treats that String as a view name or redirect.
 * The remaining methods carry @ResponseBody and write their return value to the response body.
 */
package com.template.api;

import com.template.model.result.CommonResult;
import com.template.model.tongji.MeterMonthData;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;

import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/api/wechat")
@Api(tags = "WechatScanLoginController",value = "扫码登录")
public interface WechatScanLoginControllerAPI {
    /**
     * 生成二维码
     * @param model
     * @return
     * @throws UnsupportedEncodingException
     */
    @RequestMapping("/login")
    @ApiOperation("二维码登录")
    public String login(Model model) throws UnsupportedEncodingException;


    /**
     * 回调函数
     * @param code
     * @param state
     * @return
     * @throws UnsupportedEncodingException
     */
    @RequestMapping("/callback")
    @ApiOperation("登录回调")
    public String callback(String code,String state) throws UnsupportedEncodingException;

    @RequestMapping(value="/bind")
    @ApiOperation(value = "绑定微信", httpMethod = "GET")
    public String bindUserMac(String cardNo) throws UnsupportedEncodingException;

    /**
     * Alongside code and state, cardNo is read directly as a request parameter. The request that
     * reaches this path must therefore carry cardNo itself, or the implementation receives null.
     */
    @RequestMapping("/bindcallback")
    @ApiOperation(value = "绑定微信回调url", httpMethod = "GET")
    public String bindcallback(String code,String state,String cardNo) throws UnsupportedEncodingException;


    /**
     * 插入电表月统计的数据
     * @param month
     * @return
     */
    @RequestMapping("/insertMonthMeter")
    @ResponseBody
    public String insertMonthMeter(String month);

    /**
     * 插入天的表数据
     * @param day
     * @return
     */
    @RequestMapping("/insertDayMeter")
    @ResponseBody
    public String insertDayMeter(String day);

    /**
     * 统计以用户名的维度 的用电量排名
     */
    @RequestMapping("/getUserIdTj")
    @ResponseBody
    public CommonResult getUserIdTj();
    /**
     * 统计以用户名的维度 的今日的用电量排名
     */
    @RequestMapping("/getUserIdTjt")
    @ResponseBody
    public CommonResult getUserIdTjt();

    /**
     * 查询当月用水的折线图
     * @return
     */
    @RequestMapping("/getWaterTj")
    @ResponseBody
    public CommonResult getWaterTj();
    /**
     * 查询当月用电的折线图
     * @return
     */
    @RequestMapping("/getElcTj")
    @ResponseBody
    public CommonResult getElcTj();

    /**
     * This method and getMonElc declare ParseException, so a date that fails to parse in the
     * implementation propagates to Spring's exception handling rather than producing a
     * CommonResult.
     */
    @RequestMapping("/getMonWater")
    @ResponseBody
    public CommonResult getMonWater() throws ParseException;
    @RequestMapping("/getMonElc")
    @ResponseBody
    public CommonResult getMonElc() throws ParseException;

    @RequestMapping("/getMeterMonthPage")
    @ResponseBody
    public CommonResult getMeterMonthPage(MeterMonthData query, int currentPage, int pageCount);

    @RequestMapping("/getMeterDayPage")
    @ResponseBody
    public CommonResult getMeterDayPage(MeterMonthData query,int currentPage,int pageCount);
    /**
     * 获取定位
     * @return
     */
    @RequestMapping("/getPosition")
    @ResponseBody
    public CommonResult getPosition();

    @RequestMapping("/vertify")
    @ResponseBody
    public CommonResult vertify(String code);

}

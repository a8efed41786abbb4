/*
 * Declares two groups of operations. WeChat QR login and card binding build a URL, trade the
 * returned code for an AccessToken, and use the openid or card number to find and update a
 * SmartUser. Meter statistics save daily and monthly usage totals and read back rankings, monthly
 * series and paged MeterMonthData.
 */
package com.template.services;

import com.github.pagehelper.PageInfo;
import com.template.model.pojo.SmartUser;
import com.template.model.tongji.All;
import com.template.model.tongji.DAll;
import com.template.model.tongji.MeterMonthData;
import com.template.model.tongji.MonthMeterDetail;
import com.template.model.tongji.Tj;
import com.template.model.weixin.AccessToken;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.List;
import java.util.Map;

/**
 * 微信扫码登录、水电表统计
 */
public interface WechatScanLoginService {

    /**
     * 微信扫码登录地址
     */
    Map<String, String> wechatLoginUrl() throws UnsupportedEncodingException;

    /**
     * 微信扫码绑定卡号地址
     */
    Map<String, String> wechatBindUrl(String cardNo) throws UnsupportedEncodingException;

    /**
     * 用code换取access_token和openid
     */
    AccessToken getAccessToken(String code);

    SmartUser selectByOpenid(String openid);

    SmartUser selectByCardNo(String cardNo);

    int updateSmartUser(SmartUser smartUser);

    /**
     * 统计并保存月用量 yyyy-MM
     */
    void insertMonthMeter(String month);

    /**
     * 统计并保存日用量 yyyy-MM-dd
     */
    void insertDayMeter(String day);

    List<Tj> getUserIdTj();

    All getUserIdTjt();

    DAll getWaterTj();

    DAll getElcTj();

    List<MonthMeterDetail> getMonWater() throws ParseException;

    List<MonthMeterDetail> getMonElc() throws ParseException;

    /**
     * Paging values and filters all travel inside the MeterMonthData query object, and the result
     * comes back as PageHelper's PageInfo rather than PageUtils.
     */
    PageInfo<MeterMonthData> getMeterMonthPage(MeterMonthData query);

    PageInfo<MeterMonthData> getMeterDayPage(MeterMonthData query);
}

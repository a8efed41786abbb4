/*
 * Builds WeChat QR login and card-binding URLs, swaps the callback code for an access token and
 * finds active users by openid or card number. It also rebuilds daily or monthly water and
 * electricity totals through SmartMeterMapper and turns them into rankings, a current-month daily
 * line and a year-to-date monthly line, filling missing periods with zero. App id, secret and base
 * URLs come from PropertiesUtil.
 */
package com.template.services.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.github.pagehelper.PageInfo;
import com.template.common.utils.AesUtil;
import com.template.common.utils.DateUtils;
import com.template.common.utils.HttpClientUtils;
import com.template.common.utils.PropertiesUtil;
import com.template.common.utils.TimeExchange;
import com.template.mapper.SmartMeterMapper;
import com.template.mapper.SmartUserMapper;
import com.template.model.pojo.SmartUser;
import com.template.model.tongji.All;
import com.template.model.tongji.DAll;
import com.template.model.tongji.MeterMonthData;
import com.template.model.tongji.MonthMeterDetail;
import com.template.model.tongji.Tj;
import com.template.model.weixin.AccessToken;
import com.template.services.WechatScanLoginService;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 微信扫码登录、水电表统计服务类
 */
@Service
public class WechatScanLoginServiceImpl implements WechatScanLoginService {

    //水
    private static final int WATER = 1;
    //电
    private static final int ELC = 2;

    @Autowired
    private SmartUserMapper smartUserMapper;

    @Autowired
    private SmartMeterMapper smartMeterMapper;

    @Override
    public Map<String, String> wechatLoginUrl() throws UnsupportedEncodingException {
        return qrUrl(PropertiesUtil.getValue("redirect-url") + "/api/wechat/callback");
    }

    @Override
    public Map<String, String> wechatBindUrl(String cardNo) throws UnsupportedEncodingException {
        // The card number is encoded here and the whole redirect URI is encoded again in qrUrl, so
        // it comes back intact as a query parameter on the callback.
        return qrUrl(PropertiesUtil.getValue("redirect-url") + "/api/wechat/bindcallback?cardNo="
                + URLEncoder.encode(cardNo, "UTF-8"));
    }

    /**
     * 微信扫码页地址，state 为加密的当天日期，回调时校验
     */
    private Map<String, String> qrUrl(String redirectUri) throws UnsupportedEncodingException {
        // The state is built from a constant plus today's date from DateUtils.getYYYYMMdd,
        // encrypted by AesUtil and hex-encoded, so its value changes from one day to the next.
        String state = AesUtil.parseByte2HexStr(AesUtil.encrypt("STATE_SECRET_PLACEHOLDER" + DateUtils.getYYYYMMdd(), "AES_KEY_16_CHARS", 16));
        // The redirect URI is URL-encoded as a whole so its own query string stays inside the
        // redirect_uri parameter.
        String url = PropertiesUtil.getValue("open-url") + "/connect/qrconnect?appid=" + PropertiesUtil.getValue("web-appid")
                + "&redirect_uri=" + URLEncoder.encode(redirectUri, "UTF-8")
                + "&response_type=code&scope=snsapi_login&state=" + state + "#wechat_redirect";
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        return map;
    }

    @Override
    public AccessToken getAccessToken(String code) {
        try {
            // The code is URL-encoded before being joined into the token request; any exception in
            // the request or parsing also yields null, so callers only check for null.
            String url = PropertiesUtil.getValue("api-url") + "/sns/oauth2/access_token?appid=" + PropertiesUtil.getValue("web-appid")
                    + "&secret=" + PropertiesUtil.getValue("web-secret") + "&code=" + URLEncoder.encode(code, "UTF-8")
                    + "&grant_type=authorization_code";
            AccessToken token = JSON.parseObject(HttpClientUtils.getInstance().sendHttpGet(url), AccessToken.class);
            //微信返回错误码时没有openid
            return token == null || token.getOpenid() == null ? null : token;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public SmartUser selectByOpenid(String openid) {
        QueryWrapper<SmartUser> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("open_id", openid);
        queryWrapper.eq("is_cancel", 0);
        // Only non-cancelled users match, and LIMIT 1 keeps selectOne from throwing when several
        // rows share the openid.
        queryWrapper.last("LIMIT 1");
        return smartUserMapper.selectOne(queryWrapper);
    }

    @Override
    public SmartUser selectByCardNo(String cardNo) {
        QueryWrapper<SmartUser> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("card_no", cardNo);
        queryWrapper.eq("is_cancel", 0);
        // Same rule as the openid lookup, applied to card numbers.
        queryWrapper.last("LIMIT 1");
        return smartUserMapper.selectOne(queryWrapper);
    }

    @Override
    public int updateSmartUser(SmartUser smartUser) {
        return smartUserMapper.updateById(smartUser);
    }

    @Override
    @Transactional
    public void insertMonthMeter(String month) {
        // Clearing and rebuilding run in one transaction, so the month is replaced rather than
        // added to, and a runtime failure in the insert rolls the delete back.
        smartMeterMapper.deleteMonthMeter(month);
        smartMeterMapper.insertMonthMeter(month);
    }

    @Override
    @Transactional
    public void insertDayMeter(String day) {
        // Same delete-then-insert refresh for a single day.
        smartMeterMapper.deleteDayMeter(day);
        smartMeterMapper.insertDayMeter(day);
    }

    @Override
    public List<Tj> getUserIdTj() {
        // Electricity ranking for the current month; the day argument stays null.
        return smartMeterMapper.userRank(ELC, TimeExchange.getMonth(), null);
    }

    @Override
    public All getUserIdTjt() {
        String day = TimeExchange.getDate();
        All all = new All();
        // Day rankings pass a null month and today's date, one list per meter type.
        all.setWater(smartMeterMapper.userRank(WATER, null, day));
        all.setElc(smartMeterMapper.userRank(ELC, null, day));
        return all;
    }

    @Override
    public DAll getWaterTj() {
        return dayLine(WATER);
    }

    @Override
    public DAll getElcTj() {
        return dayLine(ELC);
    }

    /**
     * 当月每天的总用量，没有数据的日期为0
     */
    private DAll dayLine(int type) {
        // TimeExchange.getMonth must return yyyy-MM, the form YearMonth.parse accepts.
        YearMonth month = YearMonth.parse(TimeExchange.getMonth());
        // Each day may appear at most once in the mapper result, otherwise toMap throws
        // IllegalStateException.
        Map<String, BigDecimal> totals = smartMeterMapper.dayTotals(type, month.toString()).stream()
                .collect(Collectors.toMap(MeterMonthData::getDay, MeterMonthData::getAmount));
        DAll dAll = new DAll();
        dAll.setDays(new ArrayList<>());
        dAll.setValues(new ArrayList<>());
        // Keys are ISO yyyy-MM-dd, so mapper days must be zero-padded the same way; e.g. a 30-day
        // month with data only on day 3 gives 30 dates and values with 29 zeros.
        for (int i = 1; i <= month.lengthOfMonth(); i++) {
            String day = month.atDay(i).toString();
            dAll.getDays().add(day);
            dAll.getValues().add(totals.getOrDefault(day, BigDecimal.ZERO));
        }
        return dAll;
    }

    @Override
    public List<MonthMeterDetail> getMonWater() {
        return monthLine(WATER);
    }

    @Override
    public List<MonthMeterDetail> getMonElc() {
        return monthLine(ELC);
    }

    /**
     * 当年1月至当月每月的总用量，没有数据的月份为0
     */
    private List<MonthMeterDetail> monthLine(int type) {
        YearMonth now = YearMonth.parse(TimeExchange.getMonth());
        // Totals are keyed by yyyy-MM and must be unique per month, as with the daily map.
        Map<String, BigDecimal> totals = smartMeterMapper.monthTotals(type, String.valueOf(now.getYear())).stream()
                .collect(Collectors.toMap(MeterMonthData::getMonth, MeterMonthData::getAmount));
        List<MonthMeterDetail> list = new ArrayList<>();
        // Example: in the fifth month this yields five entries, months 01 to 05 of this year, each
        // zero unless monthTotals has that exact key.
        for (int i = 1; i <= now.getMonthValue(); i++) {
            MonthMeterDetail detail = new MonthMeterDetail();
            detail.setMonth(now.withMonth(i).toString());
            detail.setAmount(totals.getOrDefault(detail.getMonth(), BigDecimal.ZERO));
            list.add(detail);
        }
        return list;
    }

    @Override
    public PageInfo<MeterMonthData> getMeterMonthPage(MeterMonthData query) {
        // No paging starts here, so the PageInfo wraps the whole list unless PageHelper.startPage
        // was called on this thread just before.
        return new PageInfo<>(smartMeterMapper.queryMeterMonth(query));
    }

    @Override
    public PageInfo<MeterMonthData> getMeterDayPage(MeterMonthData query) {
        // Same as the monthly page, for daily rows.
        return new PageInfo<>(smartMeterMapper.queryMeterDay(query));
    }
}

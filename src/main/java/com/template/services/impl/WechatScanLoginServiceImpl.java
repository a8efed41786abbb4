package com.template.services.impl;

import org.springframework.stereotype.Service;
import com.template.services.WechatScanLoginService;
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

@Service
public class WechatScanLoginServiceImpl implements WechatScanLoginService {

    @Override
    public Map<String, String> wechatLoginUrl() throws UnsupportedEncodingException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, String> wechatBindUrl(String cardNo) throws UnsupportedEncodingException {
        throw new UnsupportedOperationException();
    }

    @Override
    public AccessToken getAccessToken(String code) {
        throw new UnsupportedOperationException();
    }

    @Override
    public SmartUser selectByOpenid(String openid) {
        throw new UnsupportedOperationException();
    }

    @Override
    public SmartUser selectByCardNo(String cardNo) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int updateSmartUser(SmartUser smartUser) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void insertMonthMeter(String month) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void insertDayMeter(String day) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Tj> getUserIdTj() {
        throw new UnsupportedOperationException();
    }

    @Override
    public All getUserIdTjt() {
        throw new UnsupportedOperationException();
    }

    @Override
    public DAll getWaterTj() {
        throw new UnsupportedOperationException();
    }

    @Override
    public DAll getElcTj() {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<MonthMeterDetail> getMonWater() throws ParseException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<MonthMeterDetail> getMonElc() throws ParseException {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageInfo<MeterMonthData> getMeterMonthPage(MeterMonthData query) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageInfo<MeterMonthData> getMeterDayPage(MeterMonthData query) {
        throw new UnsupportedOperationException();
    }
}

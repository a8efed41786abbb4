/*
 * Declares Spring MVC POST endpoints that receive event callbacks. Three handlers take the raw
 * HttpServletRequest and must read the body themselves. The playback handler takes no input and
 * returns JSON. The general handler gets the request body already bound into a fastjson
 * JSONObject.
 */
package com.template.api;

import com.alibaba.fastjson.JSONObject;

import io.swagger.annotations.Api;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Every path below is prefixed with /eventRcv, so the general handler answers POST
 * /eventRcv/general; an implementing class supplies the method bodies.
 */
@RequestMapping("/eventRcv")
@Api(tags = "HikvisionController", value = "海康威视回调地址")
public interface HikvisionAPI {

    /**
     * 订阅的回调地址事件
     */
    @PostMapping("/subscription")
    public void subscription(HttpServletRequest request);

    /**
     * 人脸比对推送回调地址
     */
    @PostMapping("/faceComparison")
    public void faceComparison(HttpServletRequest request);


    /**
     * 删除添加数据的回调地址
     */
    @PostMapping("/emphasisFace")
    public void emphasisFace(HttpServletRequest request);



    /**
     * 回放视频返回
     */
    @PostMapping("/playback")
    public JSONObject playback();



    /**
     * 通用型回调地址
     */
    @PostMapping("/general")
    public JSONObject general(@RequestBody JSONObject messageInfo);
}

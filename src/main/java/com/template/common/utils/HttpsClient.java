/*
 * Serializes a fastjson object to a JSON string, posts it through RequestUtils.httpPost and
 * returns the raw response body.
 */
package com.template.common.utils;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

/**
 * 微信接口 JSON 请求
 */
public class HttpsClient {

    public static String sendJson(String url, JSONObject json) throws IOException {
        return RequestUtils.httpPost(url, json.toJSONString());
    }
}

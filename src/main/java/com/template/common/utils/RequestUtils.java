/*
 * Posts a JSON string with an application/json content type and returns the response body decoded
 * as UTF-8.
 */
package com.template.common.utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * 第三方接口请求工具
 */
public class RequestUtils {

    /**
     * POST JSON 请求，返回响应内容
     */
    public static String httpPost(String url, String json) throws IOException {
        HttpPost post = new HttpPost(url);
        post.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
        // Try-with-resources closes both the per-call client and the response. IO errors propagate
        // to the caller, and non-2xx bodies are returned like successful ones.
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(post)) {
            return EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
        }
    }
}

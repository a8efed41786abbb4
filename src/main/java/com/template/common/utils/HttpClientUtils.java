/*
 * Process-wide singleton that sends HTTP GET requests through one default Apache HttpClient,
 * created when the class loads and reused by every caller. The response body is returned decoded
 * as UTF-8.
 */
package com.template.common.utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * HTTP GET 请求工具（单例）
 */
public class HttpClientUtils {

    private static final HttpClientUtils INSTANCE = new HttpClientUtils();

    private final CloseableHttpClient client = HttpClients.createDefault();

    public static HttpClientUtils getInstance() {
        return INSTANCE;
    }

    /**
     * GET 请求，返回响应内容，失败时返回空字符串
     */
    public String sendHttpGet(String url) {
        try (CloseableHttpResponse response = client.execute(new HttpGet(url))) {
            return EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Connection or read errors give an empty string. A non-2xx status is not an error
            // here, so its body is returned like any other.
            return "";
        }
    }
}

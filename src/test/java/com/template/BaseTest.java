package com.template;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import wechat.WechatServer;

/**
 * 测试基类：真实的 MariaDB 与控制器，通过 MockMvc 调用接口
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class BaseTest {

    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected JdbcTemplate jdbc;

    //微信替身的地址，每个 JVM 启动一次
    protected static String wechatUrl;

    @DynamicPropertySource
    static void wechat(DynamicPropertyRegistry registry) throws IOException {
        if (wechatUrl == null) {
            wechatUrl = "http://localhost:" + WechatServer.start(0).getAddress().getPort();
        }
        registry.add("wechat.api-url", () -> wechatUrl);
        registry.add("wechat.open-url", () -> wechatUrl);
    }

    /**
     * GET 请求，params 为 名称, 值, 名称, 值 ...
     */
    protected JSONObject get(String url, Object... params) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.get(url);
        for (int i = 0; i < params.length; i += 2) {
            request.param(String.valueOf(params[i]), String.valueOf(params[i + 1]));
        }
        return call(request);
    }

    /**
     * POST JSON 请求
     */
    protected JSONObject post(String url, Object body) throws Exception {
        return call(MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON)
                .content(body instanceof String ? (String) body : JSON.toJSONString(body)));
    }

    protected JSONObject call(MockHttpServletRequestBuilder request) throws Exception {
        return JSON.parseObject(mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    protected void clean(String... tables) {
        for (String table : tables) {
            jdbc.update("DELETE FROM " + table);
        }
    }
}

/*
 * Gives every controller test a full Spring Boot context with a real database, a MockMvc client
 * and a JdbcTemplate, plus two local HTTP servers that the outside-service settings are pointed
 * at. outsideSystems starts both servers before the context is built and registers their ports as
 * properties. get and post build MockMvc requests, and call runs them and parses the UTF-8 body
 * with fastjson; subclasses call clean in their setup to empty the tables they use.
 */
package com.template;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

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

import baisheng.BaishengServer;
import wechat.WechatServer;

/**
 * 测试基类：真实的 MariaDB 与控制器，通过 MockMvc 调用接口
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class BaseTest {

    protected static final String BAISHENG_SECRET = "0123456789abcdef";

    /** 百胜平台替身，每个 JVM 启动一次 */
    private static HttpServer baisheng;

    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected JdbcTemplate jdbc;

    //微信替身的地址，每个 JVM 启动一次
    protected static String wechatUrl;

    /**
     * 启动外部系统的替身（每个 JVM 一次），并把设置指向它们
     */
    @DynamicPropertySource
    static void outsideSystems(DynamicPropertyRegistry registry) throws IOException {
        // The lock and null check start the servers only once, even though Spring calls this for
        // every test class that builds its own context. Port 0 lets the OS pick a free port, which
        // is read back through getAddress.
        synchronized (BaseTest.class) {
            if (baisheng == null) {
                baisheng = BaishengServer.start(0, BAISHENG_SECRET);
                wechatUrl = "http://localhost:" + WechatServer.start(0).getAddress().getPort();
            }
        }
        registry.add("control.app-secret", () -> BAISHENG_SECRET);
        registry.add("control.url", () -> "http://localhost:" + baisheng.getAddress().getPort() + "/");
        registry.add("wechat.api-url", () -> wechatUrl);
        registry.add("wechat.open-url", () -> wechatUrl);
    }

    /**
     * GET 请求，params 为 名称, 值, 名称, 值 ...
     */
    protected JSONObject get(String url, Object... params) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.get(url);
        // Arguments are read in name, value pairs, each turned into text with String.valueOf. An
        // odd count throws ArrayIndexOutOfBoundsException at params[i + 1].
        for (int i = 0; i < params.length; i += 2) {
            request.param(String.valueOf(params[i]), String.valueOf(params[i + 1]));
        }
        return call(request);
    }

    /**
     * POST JSON 请求
     */
    protected JSONObject post(String url, Object body) throws Exception {
        // A String body is sent unchanged, so a caller can post a bare value that is not a JSON
        // object; anything else is serialized with fastjson.
        return call(MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON)
                .content(body instanceof String ? (String) body : JSON.toJSONString(body)));
    }

    protected JSONObject call(MockHttpServletRequestBuilder request) throws Exception {
        return JSON.parseObject(mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    protected void clean(String... tables) {
        for (String table : tables) {
            // Table names are pasted into the SQL, so only fixed names belong here. DELETE keeps
            // auto-increment counters, which is why tests read generated ids back.
            jdbc.update("DELETE FROM " + table);
        }
    }
}

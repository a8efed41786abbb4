/*
 * Covers the data-source endpoints: insert with a live connection check, the separate vco
 * connection test, update, paging and delete, and the action log that each success writes. setUp
 * empties both tables and makes sure the database named in URL exists, so a connection with the
 * right password can succeed.
 */
package com.template.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.template.BaseTest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SmartDataSourceControllerTest extends BaseTest {

    static final String API = "/api/smartDataSource/";
    static final String URL = "jdbc:mysql://localhost:3306/smart_copy_src";

    @BeforeEach
    void setUp() {
        clean("smart_data_source", "smart_data_source_log");
        jdbc.execute("CREATE DATABASE IF NOT EXISTS smart_copy_src");
    }

    static Map<String, Object> source(String name, String password) {
        // Returns a mutable copy, so a test can add dsId before posting an update.
        return new HashMap<>(Map.of("dsClsId", 1, "dsName", name, "dsUrl", URL, "dsUser", "smart", "dsPassword", password, "dsDescrition", "测试"));
    }

    @Test
    void insertAndVcoCheckConnection() throws Exception {
        assertEquals("数据源添加成功！", post(API + "insertSmartDataSource", source("源库", "smart")).get("data"));
        assertEquals("数据源添加成功！", post(API + "insertSmartDataSource", source("坏库", "bad")).get("data"));
        assertEquals("有重复记录！", post(API + "insertSmartDataSource", source("源库", "smart")).get("message"));
        // Both inserts succeed, but ds_status records whether the connection worked: 1 for the
        // right password and 0 for the wrong one.
        assertEquals(List.of(1, 0), jdbc.queryForList("SELECT ds_status FROM smart_data_source ORDER BY ds_id", Integer.class));
        // Only the two successful inserts are logged with status 1; the refused duplicate adds no
        // such row.
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM smart_data_source_log WHERE log_name = '新增数据源'"
                + " AND log_url = '/api/smartDataSource/insertSmartDataSource' AND log_action_status = 1", Integer.class));

        assertEquals("连接成功！", post(API + "vcoSmartDataSource", source("源库", "smart")).get("data"));
        assertTrue(post(API + "vcoSmartDataSource", source("源库", "bad")).getString("message").startsWith("连接失败"));
    }

    @Test
    void updatePageAndDelete() throws Exception {
        post(API + "insertSmartDataSource", source("源库", "bad"));
        Integer id = jdbc.queryForObject("SELECT ds_id FROM smart_data_source", Integer.class);
        Map<String, Object> ds = source("新源库", "smart");
        ds.put("dsId", id);
        assertEquals("数据源修改成功！", post(API + "updateSmartDataSourceById", ds).get("data"));
        // Updating with a working password re-checks the connection and raises ds_status from 0 to
        // 1.
        assertEquals(1, jdbc.queryForObject("SELECT ds_status FROM smart_data_source", Integer.class));
        JSONObject page = get(API + "queryPageSmartDataSource", "currentPage", 1, "pageCount", 10, "dsName", "新").getJSONObject("data");
        // dsClsName is filled in from dsClsId 1.
        assertEquals("MySQL", page.getJSONArray("list").getJSONObject(0).getString("dsClsName"));
        assertEquals(0, get(API + "queryPageSmartDataSource", "currentPage", 1, "pageCount", 10, "dsName", "旧")
                .getJSONObject("data").getIntValue("total"));
        assertEquals("删除成功", get(API + "deleteSmartDataSourceById", "id", id).get("data"));
        assertEquals("当前数据不存在，删除失败！", get(API + "deleteSmartDataSourceById", "id", id).get("message"));
        // Three successes are logged: the insert, the update and the first delete.
        assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM smart_data_source_log WHERE log_action_status = 1", Integer.class));
    }
}

/*
 * Checks the menu endpoints: insert, update, paging and delete. Each test starts from an emptied
 * smart_menu table, posts menus through the endpoint, and reads rows back by name with jdbc.
 */
package com.template.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.template.BaseTest;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SmartMenuControllerTest extends BaseTest {

    @BeforeEach
    void setUp() {
        clean("smart_menu");
    }

    /**
     * Names are unique within each test, so queryForObject finds a single row.
     */
    private Integer idOf(String name) {
        return jdbc.queryForObject("SELECT id FROM smart_menu WHERE name = ?", Integer.class, name);
    }

    @Test
    void insertRefusesDuplicateAndMissingName() throws Exception {
        assertEquals("添加成功", post("/api/smartMenu/insertSmartMenu", Map.of("name", "首页", "route", "/home")).get("data"));
        // Repeating the same name and route is refused.
        assertEquals("系统中存在重复菜单，添加失败",
                post("/api/smartMenu/insertSmartMenu", Map.of("name", "首页", "route", "/home")).get("message"));
        // A missing name is rejected.
        assertEquals("菜单名称不能为空", post("/api/smartMenu/insertSmartMenu", Map.of("route", "/x")).get("message"));
        // One row, so neither refused request wrote.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM smart_menu", Integer.class));
    }

    @Test
    void updateChangesRouteAndRefusesClash() throws Exception {
        post("/api/smartMenu/insertSmartMenu", Map.of("name", "首页", "route", "/home"));
        post("/api/smartMenu/insertSmartMenu", Map.of("name", "设置", "route", "/set"));
        Integer id = idOf("首页");
        // An update with only an id and a route succeeds, and the route changes.
        assertEquals("修改成功", post("/api/smartMenu/updateSmartMenuById", Map.of("id", id, "route", "/index")).get("data"));
        assertEquals("/index", jdbc.queryForObject("SELECT route FROM smart_menu WHERE id = ?", String.class, id));
        // Renaming onto the other menu's name and route is refused.
        assertEquals("系统中存在重复菜单，修改失败",
                post("/api/smartMenu/updateSmartMenuById", Map.of("id", id, "name", "设置", "route", "/set")).get("message"));
        // id + 100 matches no row.
        assertEquals("菜单基本信息无效，修改失败",
                post("/api/smartMenu/updateSmartMenuById", Map.of("id", id + 100, "name", "x")).get("message"));
    }

    @Test
    void pageFiltersByName() throws Exception {
        post("/api/smartMenu/insertSmartMenu", Map.of("name", "首页", "route", "/home"));
        post("/api/smartMenu/insertSmartMenu", Map.of("name", "设置", "route", "/set"));
        // Page size 1: the total is 2, but the list holds one row.
        JSONObject page = get("/api/smartMenu/queryPageSmartMenu", "currentPage", 1, "pageCount", 1).getJSONObject("data");
        assertEquals(2, page.getIntValue("totalCount"));
        assertEquals(1, page.getJSONArray("list").size());
        // "设" matches only 设置.
        page = get("/api/smartMenu/queryPageSmartMenu", "currentPage", 1, "pageCount", 10, "name", "设").getJSONObject("data");
        assertEquals("设置", page.getJSONArray("list").getJSONObject(0).getString("name"));
        assertEquals(1, page.getIntValue("totalCount"));
    }

    @Test
    void deleteRemovesRowAndReportsMissing() throws Exception {
        post("/api/smartMenu/insertSmartMenu", Map.of("name", "首页", "route", "/home"));
        Integer id = idOf("首页");
        assertEquals("删除成功", get("/api/smartMenu/deleteSmartMenuById", "id", id).get("data"));
        // A second delete of the same id reports the row as missing.
        assertEquals("当前数据不存在，删除失败！", get("/api/smartMenu/deleteSmartMenuById", "id", id).get("message"));
    }
}

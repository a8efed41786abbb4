/*
 * Checks the duty endpoints: insert, update, paging, delete, the category list, and the lookups by
 * category and by identity. Each test starts from an emptied smart_duties table seeded with one
 * student duty, 班长, and one teacher duty, 班主任, both inserted through the endpoint itself. The
 * tests assert on the data or message field of each response and read stored values back through
 * jdbc.
 */
package com.template.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.template.BaseTest;
import com.template.model.enumModel.eDutiesType;
import com.template.model.enumModel.eIdentityStatu;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SmartDutiesControllerTest extends BaseTest {

    @BeforeEach
    void setUp() throws Exception {
        clean("smart_duties");
        // The seed posts are not asserted; a failure here shows up later, when idOf finds no row.
        post("/api/smartDuties/insertSmartDuties", Map.of("name", "班长", "categoryId", eDutiesType.Student.getValue()));
        post("/api/smartDuties/insertSmartDuties", Map.of("name", "班主任", "categoryId", eDutiesType.Teacher.getValue()));
    }

    /**
     * Relies on the seeded names being unique; queryForObject throws on zero or several matches.
     */
    private Integer idOf(String name) {
        return jdbc.queryForObject("SELECT id FROM smart_duties WHERE name = ?", Integer.class, name);
    }

    @Test
    void insertRefusesDuplicateInSameCategory() throws Exception {
        // The same name in the same category is refused.
        assertEquals("系统中存在重复职务，添加失败",
                post("/api/smartDuties/insertSmartDuties", Map.of("name", "班长", "categoryId", eDutiesType.Student.getValue())).get("message"));
        // The same name in the other category is accepted, so uniqueness is per name and category.
        assertEquals("添加成功", post("/api/smartDuties/insertSmartDuties", Map.of("name", "班长", "categoryId", eDutiesType.Teacher.getValue())).get("data"));
        // A missing categoryId is rejected before any duplicate check.
        assertEquals("职务类型不能为空", post("/api/smartDuties/insertSmartDuties", Map.of("name", "学委")).get("message"));
    }

    @Test
    void updateChangesCategoryAndRefusesClash() throws Exception {
        Integer id = idOf("班长");
        // An update without categoryId still succeeds and changes only the name.
        assertEquals("修改成功", post("/api/smartDuties/updateSmartDutiesById", Map.of("id", id, "name", "副班长")).get("data"));
        assertEquals("副班长", jdbc.queryForObject("SELECT name FROM smart_duties WHERE id = ?", String.class, id));
        // Moving to name 班主任 in the Teacher category clashes with the seeded teacher duty.
        assertEquals("系统中存在重复职务，修改失败",
                post("/api/smartDuties/updateSmartDutiesById", Map.of("id", id, "name", "班主任", "categoryId", eDutiesType.Teacher.getValue())).get("message"));
        // The id check comes first; a body without an id fails with the id message.
        assertEquals("数据ID不能为空", post("/api/smartDuties/updateSmartDutiesById", Map.of("name", "x")).get("message"));
        // id + 100 matches no seeded row, so the update reports invalid data.
        assertEquals("职务基本信息无效，修改失败",
                post("/api/smartDuties/updateSmartDutiesById", Map.of("id", id + 100, "name", "x")).get("message"));
    }

    @Test
    void pageFiltersByName() throws Exception {
        // "主任" is a substring of 班主任 only, so the total is 1.
        JSONObject page = get("/api/smartDuties/queryPageSmartDuties", "currentPage", 1, "pageCount", 10, "name", "主任")
                .getJSONObject("data");
        assertEquals(1, page.getIntValue("totalCount"));
        assertEquals("班主任", page.getJSONArray("list").getJSONObject(0).getString("name"));
    }

    @Test
    void deleteRemovesRowAndReportsMissing() throws Exception {
        Integer id = idOf("班长");
        assertEquals("删除成功", get("/api/smartDuties/deleteSmartDutiesById", "id", id).get("data"));
        assertEquals("当前数据不存在，删除失败！", get("/api/smartDuties/deleteSmartDutiesById", "id", id).get("message"));
    }

    @Test
    void categoriesAndDutiesByCategory() throws Exception {
        // Categories come back in the order 学生 then 老师.
        JSONArray categories = get("/api/smartDuties/queryDutiesCategorys").getJSONArray("data");
        assertEquals("学生", categories.getJSONObject(0).getString("name"));
        assertEquals("老师", categories.getJSONObject(1).getString("name"));
        // Filtering by the Teacher category value returns only the seeded teacher duty.
        JSONArray duties = get("/api/smartDuties/queryDutiesByCategory", "categoryId", eDutiesType.Teacher.getValue()).getJSONArray("data");
        assertEquals(1, duties.size());
        assertEquals("班主任", duties.getJSONObject(0).getString("name"));
    }

    @Test
    void dutiesByIdentityRefusesParent() throws Exception {
        // The Parent identity is refused with a message. Student and Teacher identities return the
        // duties of the matching category.
        assertEquals("家长身份无法获取职务数据",
                get("/api/smartDuties/queryDutiesByIdentity", "identityId", eIdentityStatu.Parent.getValue()).get("message"));
        JSONArray duties = get("/api/smartDuties/queryDutiesByIdentity", "identityId", eIdentityStatu.Student.getValue())
                .getJSONArray("data");
        assertEquals("班长", duties.getJSONObject(0).getString("name"));
        duties = get("/api/smartDuties/queryDutiesByIdentity", "identityId", eIdentityStatu.Teacher.getValue())
                .getJSONArray("data");
        assertEquals("班主任", duties.getJSONObject(0).getString("name"));
    }
}

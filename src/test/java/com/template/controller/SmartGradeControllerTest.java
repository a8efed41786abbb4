/*
 * Covers the grade endpoints. One insert registers the grade remotely and stores the returned
 * number in bs_grade_no; the other insert is local only and leaves that column empty. The tests
 * also cover update, paging, listing and delete. Each test starts from an emptied smart_grade
 * table, and results are checked through the response fields and direct SQL. The app secret on the
 * shared ControlConfig bean is swapped to force a failed registration, and restored in a finally
 * block.
 */
package com.template.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.template.BaseTest;
import com.template.config.ControlConfig;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class SmartGradeControllerTest extends BaseTest {

    private static final String API = "/api/smartGrade/";

    @Autowired
    private ControlConfig controlConfig;

    @BeforeEach
    void setUp() {
        clean("smart_grade");
    }

    private Integer idOf(String name) {
        return jdbc.queryForObject("SELECT id FROM smart_grade WHERE name = ?", Integer.class, name);
    }

    /**
     * Returns null when the grade has no stored number; queryForObject throws if the name matches
     * no row.
     */
    private String bsNo(String name) {
        return jdbc.queryForObject("SELECT bs_grade_no FROM smart_grade WHERE name = ?", String.class, name);
    }

    private int count() {
        return jdbc.queryForObject("SELECT COUNT(*) FROM smart_grade", Integer.class);
    }

    @Test
    void insertToBaishengStoresNumberAndRefusesDuplicateOrWrongSign() throws Exception {
        // The remote insert takes gradeName, while the local insert takes name.
        assertEquals("添加成功", post(API + "insertSmartGradeToBaisheng", Map.of("gradeName", "一年级", "gradeNo", 1)).get("data"));
        assertNotNull(bsNo("一年级"));
        // A repeated grade is refused.
        assertEquals("该年级数据已在系统中存在，请勿重复添加",
                post(API + "insertSmartGradeToBaisheng", Map.of("gradeName", "一年级", "gradeNo", 1)).get("message"));
        // With a different secret the registration fails. The finally block restores
        // BAISHENG_SECRET for later tests.
        controlConfig.setAppSecret("fedcba9876543210");
        try {
            assertEquals("添加失败", post(API + "insertSmartGradeToBaisheng", Map.of("gradeName", "二年级", "gradeNo", 2)).get("message"));
        } finally {
            controlConfig.setAppSecret(BAISHENG_SECRET);
        }
        // Only the first grade's row exists, so neither failed insert wrote.
        assertEquals(1, count());
    }

    @Test
    void insertLocalRefusesDuplicateAndMissingName() throws Exception {
        assertEquals("添加成功", post(API + "insertSmartGrade", Map.of("name", "一年级", "gradeNo", 1)).get("data"));
        // The local insert stores no number.
        assertNull(bsNo("一年级"));
        assertEquals("该年级数据已在系统中存在，请勿重复添加",
                post(API + "insertSmartGrade", Map.of("name", "一年级", "gradeNo", 1)).get("message"));
        // A missing name is rejected.
        assertEquals("年级名称不能为空", post(API + "insertSmartGrade", Map.of("gradeNo", 2)).get("message"));
        assertEquals(1, count());
    }

    @Test
    void updateRenamesOnBaishengAndFailsForUnknownGrade() throws Exception {
        post(API + "insertSmartGradeToBaisheng", Map.of("gradeName", "一年级", "gradeNo", 1));
        // One grade is registered remotely and one is local only, so the update can be tried on
        // each.
        post(API + "insertSmartGrade", Map.of("name", "二年级", "gradeNo", 2));
        Integer id = idOf("一年级");
        assertEquals("年级信息更新成功",
                post(API + "updateSmartGradeById", Map.of("id", id, "gradeName", "初一", "gradeNo", 7)).get("data"));
        // The row is found under the new name with the new grade_no.
        assertEquals(7, jdbc.queryForObject("SELECT grade_no FROM smart_grade WHERE name = '初一'", Integer.class));
        // Renaming onto the existing 二年级 is refused with the duplicate message.
        assertEquals("该年级数据已在系统中存在，请勿重复添加",
                post(API + "updateSmartGradeById", Map.of("id", id, "gradeName", "二年级", "gradeNo", 2)).get("message"));
        // id + 100 matches no row.
        assertEquals("年级数据无效，更新失败",
                post(API + "updateSmartGradeById", Map.of("id", id + 100, "gradeName", "x", "gradeNo", 9)).get("message"));
        // 二年级 was never registered on Baisheng: the platform does not know its number
        assertEquals("年级信息更新失败",
                post(API + "updateSmartGradeById", Map.of("id", idOf("二年级"), "gradeName", "初二", "gradeNo", 8)).get("message"));
        // The failed update left 二年级 unrenamed.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM smart_grade WHERE name = '二年级'", Integer.class));
    }

    @Test
    void pageFiltersByName() throws Exception {
        post(API + "insertSmartGrade", Map.of("name", "一年级", "gradeNo", 1));
        post(API + "insertSmartGrade", Map.of("name", "初一", "gradeNo", 7));
        // Page size 1: the total is 2, but the list holds one row.
        JSONObject page = get(API + "queryPageSmartGrade", "currentPage", 1, "pageCount", 1).getJSONObject("data");
        assertEquals(2, page.getIntValue("totalCount"));
        assertEquals(1, page.getJSONArray("list").size());
        // "初" matches only 初一.
        page = get(API + "queryPageSmartGrade", "currentPage", 1, "pageCount", 10, "name", "初").getJSONObject("data");
        assertEquals(1, page.getIntValue("totalCount"));
        assertEquals("初一", page.getJSONArray("list").getJSONObject(0).getString("name"));
    }

    @Test
    void listGivesIdAndName() throws Exception {
        post(API + "insertSmartGrade", Map.of("name", "一年级", "gradeNo", 1));
        // The list endpoint returns every grade with its id and name.
        JSONArray list = get(API + "querySmartGrades").getJSONArray("data");
        assertEquals(1, list.size());
        assertEquals(idOf("一年级"), list.getJSONObject(0).getInteger("id"));
        assertEquals("一年级", list.getJSONObject(0).getString("name"));
    }

    @Test
    void deleteRemovesRowAndReportsMissing() throws Exception {
        post(API + "insertSmartGrade", Map.of("name", "一年级", "gradeNo", 1));
        Integer id = idOf("一年级");
        assertEquals("删除成功", get(API + "deleteSmartGradeById", "id", id).get("data"));
        // Deleting the same id a second time reports the missing row.
        assertEquals("当前数据不存在，删除失败！", get(API + "deleteSmartGradeById", "id", id).get("message"));
    }
}

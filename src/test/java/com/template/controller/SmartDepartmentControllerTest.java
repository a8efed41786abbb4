/*
 * Drives the department endpoints through BaseTest's post and get helpers and checks their effects
 * directly in the smart_department table through jdbc. Each test starts from an emptied table and
 * builds departments through the insert endpoint. Generated ids and stored numbers are read back
 * by SQL, because the insert response carries only a success text. One test swaps the app secret
 * on the shared ControlConfig bean to make the insert fail, and restores it in a finally block so
 * later tests in the same Spring context see the normal secret.
 */
package com.template.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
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

class SmartDepartmentControllerTest extends BaseTest {

    /**
     * Base path; every endpoint name in the tests is appended to it.
     */
    private static final String API = "/api/smartDepartment/";

    /**
     * Shared Spring bean, so a change to it stays visible to other tests in the context until it
     * is undone.
     */
    @Autowired
    private ControlConfig controlConfig;

    @BeforeEach
    void setUp() {
        // Emptying the table first keeps the name lookups in add and bsNo down to a single row.
        clean("smart_department");
    }

    /**
     * Inserts through the endpoint, then finds the new id by name. queryForObject throws if the
     * name matches no row or several rows, so names must stay unique within a test. A parentId of
     * 0 makes a top-level department, as the tree test shows.
     */
    private Integer add(String name, int parentId) throws Exception {
        assertEquals("添加成功", post(API + "insertSmartDepartment", Map.of("name", name, "parentId", parentId)).get("data"));
        return jdbc.queryForObject("SELECT id FROM smart_department WHERE name = ?", Integer.class, name);
    }

    /**
     * Reads the number written at insert time; it is null if the column was left empty.
     */
    private String bsNo(Integer id) {
        return jdbc.queryForObject("SELECT bs_department_no FROM smart_department WHERE id = ?", String.class, id);
    }

    @Test
    void insertStoresBaishengNumberAndRefusesDuplicate() throws Exception {
        Integer school = add("学校", 0);
        Integer office = add("教务处", school);
        assertNotNull(bsNo(school));
        // The root and the child each get their own number, so the value is not shared between
        // rows.
        assertNotEquals(bsNo(school), bsNo(office));
        // Repeating a name under the same parent is refused with the duplicate message.
        assertEquals("学校部门名称数据已存在，请勿重复添加！",
                post(API + "insertSmartDepartment", Map.of("name", "学校", "parentId", 0)).get("message"));
        // A request without parentId is rejected by validation before anything is written.
        assertEquals("上级部门不能为空", post(API + "insertSmartDepartment", Map.of("name", "后勤")).get("message"));
        // Still two rows, so neither refused request wrote anything.
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM smart_department", Integer.class));
    }

    @Test
    void insertRefusedByBaishengSavesNothing() throws Exception {
        // With a different secret the insert fails. The finally block puts BAISHENG_SECRET back
        // even if the assertion throws.
        controlConfig.setAppSecret("fedcba9876543210");
        try {
            assertEquals("添加失败", post(API + "insertSmartDepartment", Map.of("name", "学校", "parentId", 0)).get("message"));
        } finally {
            controlConfig.setAppSecret(BAISHENG_SECRET);
        }
        // No row at all shows that a failed insert leaves nothing behind locally.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM smart_department", Integer.class));
    }

    @Test
    void updateRenamesKeepsNumberAndRefusesClashOrUnknown() throws Exception {
        Integer school = add("学校", 0);
        Integer office = add("教务处", school);
        // Kept before the rename so it can be compared after it.
        String no = bsNo(office);
        assertEquals("修改成功", post(API + "updateSmartDepartmentById",
                Map.of("id", office, "name", "教学处", "parentId", school)).get("data"));
        assertEquals("教学处", jdbc.queryForObject("SELECT name FROM smart_department WHERE id = ?", String.class, office));
        // The rename does not change the stored number.
        assertEquals(no, bsNo(office));
        // Renaming to another row's name is refused, even though the id differs.
        assertEquals("学校部门名称数据已存在，请勿重复添加！", post(API + "updateSmartDepartmentById",
                Map.of("id", office, "name", "学校", "parentId", 0)).get("message"));
        // office + 100 is beyond every id created in this test, so it matches no row.
        assertEquals("部门数据无效，修改失败", post(API + "updateSmartDepartmentById",
                Map.of("id", office + 100, "name", "x", "parentId", 0)).get("message"));
    }

    @Test
    void pageFiltersByName() throws Exception {
        add("学校", 0);
        add("教务处", 0);
        // pageCount is the page size: with 1 per page, totalCount is still 2 but the list holds
        // one row.
        JSONObject page = get(API + "queryPageSmartDepartment", "currentPage", 1, "pageCount", 1).getJSONObject("data");
        assertEquals(2, page.getIntValue("totalCount"));
        assertEquals(1, page.getJSONArray("list").size());
        // The name filter matches a substring, so "教务" selects only 教务处.
        page = get(API + "queryPageSmartDepartment", "currentPage", 1, "pageCount", 10, "name", "教务").getJSONObject("data");
        assertEquals(1, page.getIntValue("totalCount"));
        assertEquals("教务处", page.getJSONArray("list").getJSONObject(0).getString("name"));
    }

    @Test
    void deleteRemovesRowAndReportsMissing() throws Exception {
        Integer id = add("学校", 0);
        assertEquals("删除成功", get(API + "deleteSmartDepartmentById", "id", id).get("data"));
        assertEquals("当前数据不存在，删除失败！", get(API + "deleteSmartDepartmentById", "id", id).get("message"));
    }

    @Test
    void treeNestsChildUnderParentAndNameGivesFlatMatches() throws Exception {
        Integer school = add("学校", 0);
        Integer office = add("教务处", school);
        add("教研组", office);
        // This builds 学校 > 教务处 > 教研组 plus a second root, 后勤处, so the tree has two roots.
        add("后勤处", 0);
        JSONArray tree = get(API + "queryDepartmentTree").getJSONArray("data");
        assertEquals(2, tree.size());
        // 学校 comes first among the roots; it was also inserted first.
        JSONObject root = tree.getJSONObject(0);
        assertEquals("学校", root.getString("name"));
        JSONObject child = root.getJSONArray("children").getJSONObject(0);
        assertEquals("教务处", child.getString("name"));
        assertEquals("教研组", child.getJSONArray("children").getJSONObject(0).getString("name"));
        // With a name, the endpoint returns a flat list of matches. "教" matches 教务处 and 教研组 but
        // not 学校 or 后勤处, so there are 2 entries and neither has children.
        JSONArray flat = get(API + "queryDepartmentTree", "name", "教").getJSONArray("data");
        assertEquals(2, flat.size());
        assertNull(flat.getJSONObject(0).get("children"));
    }
}

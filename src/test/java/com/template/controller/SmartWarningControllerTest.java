/*
 * Tests the warning endpoints under /api/smartWarning/: create, update and delete, marking a
 * warning handled, paging with filters, Excel export, the type list, paging by type and day, the
 * department tree, user listing and the push-user settings. setUp empties the warning, user and
 * department tables. add() creates warnings through the insert endpoint, while user() and
 * department() write rows directly with jdbc, and all three return the newest id via MAX(id). One
 * test also calls SmartUserService directly to check the service's user paging. That check uses
 * cancelled users, which the controller tests do not create.
 */
package com.template.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.template.BaseTest;
import com.template.model.pojo.SmartUser;
import com.template.services.SmartUserService;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

class SmartWarningControllerTest extends BaseTest {

    private static final String API = "/api/smartWarning/";

    /**
     * Injected from the Spring test context so the user-paging method can be checked with a list
     * of department ids, without going through a controller.
     */
    @Autowired
    private SmartUserService smartUserService;

    @BeforeEach
    void setUp() {
        clean("smart_warning", "smart_user", "smart_department");
    }

    /**
     * Asserts the insert's success answer before reading MAX(id), so a failed insert stops the
     * test here instead of returning some older id. dateTime uses the "yyyy-MM-dd HH:mm:ss" form.
     */
    private Integer add(String name, String type, String location, String dateTime) throws Exception {
        assertEquals("添加成功", post(API + "insertSmartWarning",
                Map.of("warningName", name, "type", type, "location", location, "dateTime", dateTime)).get("data"));
        return jdbc.queryForObject("SELECT MAX(id) FROM smart_warning", Integer.class);
    }

    private JSONArray list(JSONObject answer) {
        return answer.getJSONObject("data").getJSONArray("list");
    }

    /**
     * departmentId and gzhOpenId may be null. A user with a null gzhOpenId is the case the push
     * endpoint refuses.
     */
    private Integer user(String name, Integer departmentId, String gzhOpenId) {
        jdbc.update("INSERT INTO smart_user (name, department_id, gzh_open_id) VALUES (?, ?, ?)", name, departmentId, gzhOpenId);
        return jdbc.queryForObject("SELECT MAX(id) FROM smart_user", Integer.class);
    }

    /**
     * A parentId of 0 marks a top-level department, as the tree test shows by finding only the
     * parent-0 row at the root.
     */
    private Integer department(String name, int parentId) {
        jdbc.update("INSERT INTO smart_department (name, parent_id) VALUES (?, ?)", name, parentId);
        return jdbc.queryForObject("SELECT MAX(id) FROM smart_department", Integer.class);
    }

    @Test
    void insertUpdateAndDelete() throws Exception {
        Integer id = add("张三", "越界", "东门", "2024-05-01 08:30:00");
        // The update sends only id and location; the check below reads back only the location.
        assertEquals("修改成功", post(API + "updateSmartWarningById", Map.of("id", id, "location", "西门")).get("data"));
        assertEquals("西门", jdbc.queryForObject("SELECT location FROM smart_warning WHERE id = ?", String.class, id));
        assertEquals("删除成功", get(API + "deleteSmartWarningById", "id", id).get("data"));
        // A second delete of the same id reports that the row no longer exists.
        assertEquals("当前数据不存在，删除失败！", get(API + "deleteSmartWarningById", "id", id).get("message"));
    }

    @Test
    void operationMarksHandledAndRefusesMissingId() throws Exception {
        Integer id = add("张三", "越界", "东门", "2024-05-01 08:30:00");
        // Marking a warning handled sets statu to 1 and stores the remark, and both columns are
        // checked in one map comparison below.
        assertEquals("操作成功", post(API + "operation", Map.of("id", id, "remark", "已联系家长")).get("data"));
        assertEquals(Map.of("statu", 1, "remark", "已联系家长"),
                jdbc.queryForMap("SELECT statu, remark FROM smart_warning WHERE id = ?", id));
        // A request without an id is refused with its own message before any row lookup.
        assertEquals("缺少id", post(API + "operation", Map.of("remark", "x")).get("message"));
        // An id with no row gives a failure message instead of success.
        assertEquals("操作失败", post(API + "operation", Map.of("id", id + 100)).get("message"));
    }

    @Test
    void pageFiltersByNameAndHandledState() throws Exception {
        Integer id = add("张三", "越界", "东门", "2024-05-01 08:30:00");
        add("李四", "越界", "东门", "2024-05-01 09:30:00");
        add("张五", "缺勤", "教室", "2024-05-02 09:30:00");
        // Only the first warning is marked handled, so states are 1, 0 and 0 for the filters
        // below.
        post(API + "operation", Map.of("id", id, "remark", "ok"));
        // Empty name and state strings act as no filter, so all three warnings count.
        assertEquals(3, get(API + "queryPageSmartWarning", "currentPage", 1, "pageCount", 10, "name", "", "state", "")
                .getJSONObject("data").getIntValue("totalCount"));
        // The name filter "张" matches two of the three names, so it is a partial match.
        assertEquals(2, list(get(API + "queryPageSmartWarning", "currentPage", 1, "pageCount", 10, "name", "张")).size());
        JSONArray handled = list(get(API + "queryPageSmartWarning", "currentPage", 1, "pageCount", 10, "state", 1));
        assertEquals(1, handled.size());
        assertEquals(id, handled.getJSONObject(0).getInteger("id"));
        // Combining both filters leaves only the unhandled name match, because the other name
        // match was handled above.
        assertEquals("张五", list(get(API + "queryPageSmartWarning",
                "currentPage", 1, "pageCount", 10, "name", "张", "state", 0)).getJSONObject(0).getString("warningName"));
    }

    @Test
    void excelExportsHeadAndFilteredRows() throws Exception {
        add("张三", "越界", "东门", "2024-05-01 08:30:00");
        add("李四", "缺勤", "教室", "2024-05-01 09:30:00");
        // The location filter "东" matches one location but not the other, so only one data row is
        // exported.
        MockHttpServletResponse response = mvc.perform(MockMvcRequestBuilders.get(API + "excelSmartWarning")
                .param("location", "东")).andReturn().getResponse();
        assertTrue(response.getHeader("Content-Disposition")
                .contains(URLEncoder.encode("预警表", StandardCharsets.UTF_8) + ".xlsx"));
        try (XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray()))) {
            Sheet sheet = workbook.getSheetAt(0);
            // getLastRowNum is zero-based, so 1 means the head row plus exactly one data row.
            assertEquals(1, sheet.getLastRowNum());
            Row head = sheet.getRow(0);
            Row row = sheet.getRow(1);
            assertEquals("姓名", head.getCell(0).getStringCellValue());
            assertEquals("状态", head.getCell(5).getStringCellValue());
            assertEquals("张三", row.getCell(0).getStringCellValue());
            // The time is written as a text cell in the same pattern it was inserted with, not as
            // a date cell.
            assertEquals("2024-05-01 08:30:00", row.getCell(3).getStringCellValue());
            // A statu of 0 is exported as the text for not handled, not as the number.
            assertEquals("未处理", row.getCell(5).getStringCellValue());
        }
    }

    @Test
    void warningTypeListsDistinctTypesAndAll() throws Exception {
        add("张三", "越界", "东门", "2024-05-01 08:30:00");
        add("李四", "越界", "东门", "2024-05-01 09:30:00");
        add("王五", "缺勤", "教室", "2024-05-02 09:30:00");
        // Types are distinct, so the repeated type appears once. They are not listed in insertion
        // order, and the catch-all entry always comes last.
        assertEquals(List.of("缺勤", "越界", "全部"), get(API + "warningType").getJSONArray("data").toJavaList(String.class));
    }

    @Test
    void pageWarningFiltersByTypeAndDay() throws Exception {
        add("张三", "越界", "东门", "2024-05-01 07:30:00");
        add("李四", "缺勤", "教室", "2024-05-01 23:30:00");
        add("王五", "越界", "东门", "2024-05-02 09:30:00");
        // The catch-all type and an empty dateTime both act as no filter, so all three rows match.
        assertEquals(3, list(get(API + "pageWarning", "currentPage", 1, "pageCount", 10, "type", "全部", "dateTime", "")).size());
        assertEquals(2, list(get(API + "pageWarning", "currentPage", 1, "pageCount", 10, "type", "越界", "dateTime", "")).size());
        // A day filter covers both 07:30 and 23:30 on that date but excludes the next day.
        assertEquals(2, list(get(API + "pageWarning", "currentPage", 1, "pageCount", 10, "type", "", "dateTime", "2024-05-01")).size());
        JSONArray one = list(get(API + "pageWarning", "currentPage", 1, "pageCount", 10, "type", "越界", "dateTime", "2024-05-01"));
        assertEquals(1, one.size());
        assertEquals("张三", one.getJSONObject(0).getString("warningName"));
    }

    @Test
    void departmentTreeNestsChildren() throws Exception {
        Integer school = department("学校", 0);
        department("教务处", school);
        JSONArray tree = get(API + "warningDepartmentTree").getJSONArray("data");
        // Only the department with parent 0 is a root; its child appears inside that root's
        // children array.
        assertEquals(1, tree.size());
        assertEquals("教务处", tree.getJSONObject(0).getJSONArray("children").getJSONObject(0).getString("name"));
    }

    @Test
    void userListFindsSubDepartmentUsersAndFiltersByName() throws Exception {
        Integer school = department("学校", 0);
        Integer office = department("教务处", school);
        Integer other = department("后勤", 0);
        user("张老师", office, null);
        user("李老师", other, null);
        user("王同学", null, null);
        // Filtering by the top-level department finds the user of its sub-department. The other
        // top-level department's user and the user without a department are left out.
        JSONArray users = list(get(API + "warningUserList", "currentPage", 1, "pageCount", 10, "departmentId", school));
        assertEquals(1, users.size());
        assertEquals("教务处", users.getJSONObject(0).getString("departmentName"));
        // Without a department filter, users with a null department_id are listed too.
        assertEquals(3, list(get(API + "warningUserList", "currentPage", 1, "pageCount", 10)).size());
        assertEquals("李老师", list(get(API + "warningUserList", "currentPage", 1, "pageCount", 10, "name", "李"))
                .getJSONObject(0).getString("name"));
        //用户分页按部门筛选，不含注销的用户
        jdbc.update("UPDATE smart_user SET is_cancel = 1 WHERE name = '王同学'");
        // Here the service gets a plain list of department ids, and only the user in that
        // department comes back.
        assertEquals(List.of("李老师"), smartUserService.queryPageSmartUsers(1, 10, List.of(other)).getList()
                .stream().map(SmartUser::getName).collect(Collectors.toList()));
        // A null list means no department filter: three users minus the cancelled one gives 2.
        assertEquals(2, smartUserService.queryPageSmartUsers(1, 10, null).getTotalCount());
    }

    @Test
    void pushUsersSavedListedAndDeleted() throws Exception {
        Integer zhang = user("张老师", null, "gzh-1");
        Integer li = user("李老师", null, null);
        // Only this user has a gzh_open_id, so saving succeeds with code 200 and puts the user in
        // the push list.
        assertEquals(200, post(API + "warningSavePush", Map.of("ids", List.of(zhang))).getIntValue("code"));
        JSONArray pushed = get(API + "warningPushList").getJSONArray("data");
        assertEquals(1, pushed.size());
        assertEquals("张老师", pushed.getJSONObject(0).getString("name"));
        // A user without gzh_open_id is refused with a message that names the user.
        assertEquals("李老师未关联公众号", post(API + "warningSavePush", Map.of("ids", List.of(li))).get("message"));
        // is_push stays 0 after the refusal, so a failed save leaves the user unchanged.
        assertEquals(0, jdbc.queryForObject("SELECT is_push FROM smart_user WHERE id = ?", Integer.class, li));
        // An empty id list is refused with code 400.
        assertEquals(400, post(API + "warningSavePush", Map.of("ids", List.of())).getIntValue("code"));
        assertEquals("删除成功", get(API + "warningDeletePush", "id", zhang).get("data"));
        assertEquals(0, get(API + "warningPushList").getJSONArray("data").size());
    }
}

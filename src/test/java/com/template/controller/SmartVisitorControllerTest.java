/*
 * Tests the visitor endpoints under /api/smartVisitor/ through the post and get helpers of
 * BaseTest, checking both the JSON answers and the rows left in smart_visitor. setUp seeds one
 * user with identity_id 1, one with identity_id 2 and one department, and keeps their generated
 * ids in fields that every test reads. Most tests insert visits directly with visit(), call one
 * endpoint, and compare the space-joined names that names() takes from data.list. Because those
 * names are joined in list order, each expected string also fixes the order the endpoint must
 * return.
 */
package com.template.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.template.BaseTest;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SmartVisitorControllerTest extends BaseTest {

    private static final String API = "/api/smartVisitor/";
    /**
     * Milliseconds in one hour, used to place visit times relative to the current clock.
     */
    private static final long HOUR = 3600_000L;

    /**
     * Generated ids are read back after each insert because their values vary from run to run.
     * setUp reassigns all three before every test.
     */
    private int studentId;
    private int teacherId;
    private int departmentId;

    @BeforeEach
    void setUp() {
        // Later exact counts, such as a single row in smart_visitor, rely on these tables starting
        // empty here.
        clean("smart_visitor", "smart_user", "smart_department");
        // Only the identity_id 1 user works as a student: the appointment test shows that the
        // identity_id 2 user is refused as a student even though the row exists.
        jdbc.update("INSERT INTO smart_user (name, identity_id) VALUES ('小明', 1), ('王老师', 2)");
        studentId = jdbc.queryForObject("SELECT id FROM smart_user WHERE name = '小明'", Integer.class);
        teacherId = jdbc.queryForObject("SELECT id FROM smart_user WHERE name = '王老师'", Integer.class);
        jdbc.update("INSERT INTO smart_department (name) VALUES ('教务处')");
        // No WHERE clause is needed because the department table holds exactly one row after the
        // insert above.
        departmentId = jdbc.queryForObject("SELECT id FROM smart_department", Integer.class);
    }

    /**
     * Formats in GMT+8 with the same pattern the endpoints accept for visitTime. For example,
     * epoch millisecond 0 becomes "1970-01-01 08:00:00".
     */
    private static String time(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(new Date(millis));
    }

    /**
     * Writes a row of type 2 with the given status and time. agencyId is boxed so that a null
     * agency can be passed. MAX(id) is the new row only because inserts in a test run one after
     * another with growing ids.
     */
    private int visit(String name, int userId, Integer agencyId, long visitTime, int status) {
        jdbc.update("INSERT INTO smart_visitor (name, type, user_id, agency_id, visit_time, status) VALUES (?, 2, ?, ?, ?, ?)",
                name, userId, agencyId, new Timestamp(visitTime), status);
        return jdbc.queryForObject("SELECT MAX(id) FROM smart_visitor", Integer.class);
    }

    /**
     * Joins each list entry's name with one space and trims the trailing space, so two entries
     * give "A B" and an empty list gives "".
     */
    private static String names(JSONObject result) {
        JSONArray list = result.getJSONObject("data").getJSONArray("list");
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            names.append(list.getJSONObject(i).getString("name")).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    void parentsAppointmentStoresPendingAndRefusesUnknownStudent() throws Exception {
        // The Map.of result is copied into a HashMap because the test later puts and removes keys,
        // and Map.of maps cannot be changed.
        Map<String, Object> body = new HashMap<>(Map.of("userId", 9, "studentId", studentId, "name", "张父",
                "visitTime", time(System.currentTimeMillis())));
        assertEquals("添加成功", post(API + "parentsAppointment", body).get("data"));
        // A parent appointment is stored as type 1 with status 0, the pending state, and keeps
        // both the caller's userId and the student id.
        assertEquals(1, jdbc.queryForObject(
                "SELECT COUNT(*) FROM smart_visitor WHERE type = 1 AND status = 0 AND user_id = 9 AND student_id = ?", Integer.class, studentId));
        // studentId + teacherId + 100 is larger than both seeded ids, so no user row matches it.
        body.put("studentId", studentId + teacherId + 100);
        assertEquals("学生信息不存在，添加失败", post(API + "parentsAppointment", body).get("message"));
        // This id exists but belongs to the identity_id 2 user, so the lookup must check the
        // user's identity and not only whether the row exists.
        body.put("studentId", teacherId);
        assertEquals("学生信息不存在，添加失败", post(API + "parentsAppointment", body).get("message"));
        body.remove("name");
        assertEquals("访客姓名不能为空", post(API + "parentsAppointment", body).get("message"));
        // Only the first request stored a row. All three refused requests left the table
        // unchanged.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM smart_visitor", Integer.class));
    }

    @Test
    void otherAppointmentStoresPendingAndRefusesUnknownDepartment() throws Exception {
        Map<String, Object> body = new HashMap<>(Map.of("userId", 9, "agencyId", departmentId, "name", "李四",
                "visitTime", time(System.currentTimeMillis())));
        assertEquals("添加成功", post(API + "otherAppointment", body).get("data"));
        assertEquals(1, jdbc.queryForObject(
                "SELECT COUNT(*) FROM smart_visitor WHERE type = 2 AND status = 0 AND agency_id = ?", Integer.class, departmentId));
        // Only one department exists, so departmentId + 1 matches none.
        body.put("agencyId", departmentId + 1);
        assertEquals("部门信息不存在，添加失败", post(API + "otherAppointment", body).get("message"));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM smart_visitor", Integer.class));
    }

    @Test
    void insertUpdatePageAndDelete() throws Exception {
        assertEquals("添加成功", post(API + "insertSmartVisitor", Map.of("name", "赵六", "type", 2)).get("data"));
        post(API + "insertSmartVisitor", Map.of("name", "钱七", "type", 2));
        int id = jdbc.queryForObject("SELECT id FROM smart_visitor WHERE name = '赵六'", Integer.class);
        assertEquals("修改成功", post(API + "updateSmartVisitorById", Map.of("id", id, "status", 1)).get("data"));
        assertEquals("赵六", jdbc.queryForObject("SELECT name FROM smart_visitor WHERE id = ? AND status = 1", String.class, id));
        // id + 100 matches no row, because only two visitors exist in this test.
        assertEquals("访客预约信息无效，修改失败", post(API + "updateSmartVisitorById", Map.of("id", id + 100, "status", 1)).get("message"));
        // The filter "赵" matches only one of the two names, so name filtering is a partial match.
        assertEquals("赵六", names(get(API + "queryPageSmartVisitor", "currentPage", 1, "pageCount", 10, "name", "赵")));
        // With a page size of 1, totalCount is still 2: the count covers all matching rows, not
        // only the returned page.
        assertEquals(2, get(API + "queryPageSmartVisitor", "currentPage", 1, "pageCount", 1).getJSONObject("data").getIntValue("totalCount"));
        assertEquals("删除成功", get(API + "deleteSmartVisitorById", "id", id).get("data"));
        // Deleting the same id a second time gives the not-found message instead of success.
        assertEquals("当前数据不存在，删除失败！", get(API + "deleteSmartVisitorById", "id", id).get("message"));
    }

    @Test
    void appointmentPageRecordFiltersByUserAndStatus() throws Exception {
        long now = System.currentTimeMillis();
        // User 5 gets one pending visit and one approved visit an hour later. User 6 gets one
        // approved visit, which the userId filter must exclude.
        visit("甲", 5, departmentId, now, 0);
        visit("乙", 5, departmentId, now + HOUR, 1);
        visit("丙", 6, departmentId, now, 1);
        JSONObject approved = get(API + "appointmentPageRecord", "currentPage", 1, "pageCount", 10, "userId", 5, "status", 1);
        assertEquals("乙", names(approved));
        // agencyName is not stored in smart_visitor, so the endpoint must supply it from
        // smart_department by agency_id.
        assertEquals("教务处", approved.getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("agencyName"));
        // Without the status filter both of user 5's visits come back, and the one an hour later
        // is listed first.
        assertEquals("乙 甲", names(get(API + "appointmentPageRecord", "currentPage", 1, "pageCount", 10, "userId", 5)));
    }

    @Test
    void examineRecordListsPendingOldestFirst() throws Exception {
        long now = System.currentTimeMillis();
        // The first row's visit time is five hours later than the third's, yet it is expected
        // first. The order therefore follows insertion, not visit_time ascending.
        visit("先", 5, departmentId, now + 5 * HOUR, 0);
        visit("已审", 5, departmentId, now, 1);
        visit("后", 6, departmentId, now, 0);
        assertEquals("先 后", names(get(API + "examineRecord", "currentPage", 1, "pageCount", 10)));
    }

    @Test
    void visitingAgencysFiltersByDepartmentAndStatus() throws Exception {
        long now = System.currentTimeMillis();
        visit("甲", 5, departmentId, now, 1);
        visit("乙", 5, departmentId, now, 0);
        // departmentId + 1 names no department. The row is written directly, so the filter alone
        // must exclude it.
        visit("丙", 5, departmentId + 1, now, 1);
        assertEquals("甲", names(get(API + "visitingAgencys", "currentPage", 1, "pageCount", 10,
                "agencyId", departmentId, "status", 1)));
    }

    @Test
    void gateOpensOnlyForApprovedVisitDueNow() throws Exception {
        long now = System.currentTimeMillis();
        // An approved visit due tomorrow and an unapproved visit due now must both leave the gate
        // closed.
        visit("明天", 5, departmentId, now + 24 * HOUR, 1);
        visit("未审", 5, departmentId, now, 0);
        JSONObject closed = post(API + "turnOnTheDevice", "");
        assertEquals(false, closed.getBoolean("open"));
        // An approved visit ten minutes ahead counts as due now, and the answer names that
        // visitor.
        visit("现在", 5, departmentId, now + 10 * 60_000L, 1);
        JSONObject open = post(API + "turnOnTheDevice", "");
        assertEquals(true, open.getBoolean("open"));
        assertEquals("现在", open.getString("name"));
    }
}

package com.template.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.template.BaseTest;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Class tests run against one grade made in setUp and a Seewo data file with two classes, x1 and
 * x2.
 */
class SmartClassControllerTest extends BaseTest {

    private static final String API = "/api/smartClass/";

    private Integer grade;

    @BeforeEach
    void setUp() throws Exception {
        clean("smart_class", "smart_grade");
        post("/api/smartGrade/insertSmartGradeToBaisheng", Map.of("gradeName", "一年级", "gradeNo", 1));
        // After the clean only this grade exists, so the single-row query is exact.
        grade = jdbc.queryForObject("SELECT id FROM smart_grade", Integer.class);
        Path file = Files.createTempFile("seewo", ".json");
        // Both classes have no events. initSchoolClasses imports them.
        Files.write(file, ("{\"schools\": [{\"schoolUid\": \"school001\", \"classes\": ["
                + "{\"classUid\": \"x1\", \"className\": \"一(1)班\", \"events\": []},"
                + "{\"classUid\": \"x2\", \"className\": \"一(2)班\", \"events\": []}]}]}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("seewo.data.file", file.toString());
    }

    @AfterEach
    void tearDown() {
        System.clearProperty("seewo.data.file");
    }

    private Integer add(String name) throws Exception {
        assertEquals("添加成功", post(API + "insertSmartClass", Map.of("gradeId", grade, "name", name)).get("data"));
        // queryForObject fails on two rows, so a name used in two grades must not be read back
        // through this helper.
        return jdbc.queryForObject("SELECT id FROM smart_class WHERE name = ?", Integer.class, name);
    }

    private String column(String column, String name) {
        return jdbc.queryForObject("SELECT " + column + " FROM smart_class WHERE name = ?", String.class, name);
    }

    private int count() {
        return jdbc.queryForObject("SELECT COUNT(*) FROM smart_class", Integer.class);
    }

    @Test
    void insertRefusesSameNameInSameGrade() throws Exception {
        add("一班");
        assertEquals("该班级数据已在系统中存在，请勿重复添加",
                post(API + "insertSmartClass", Map.of("gradeId", grade, "name", "一班")).get("message"));
        // The same name is accepted in another grade. grade + 1 has no row here, and the insert
        // does not require one.
        assertEquals("添加成功", post(API + "insertSmartClass", Map.of("gradeId", grade + 1, "name", "一班")).get("data"));
        assertEquals("年级不能为空", post(API + "insertSmartClass", Map.of("name", "二班")).get("message"));
        // Two rows come from the two accepted inserts. The refused calls added nothing.
        assertEquals(2, count());
    }

    @Test
    void updateChangesNameAndRefusesClashOrUnknown() throws Exception {
        Integer id = add("一班");
        add("二班");
        assertEquals("修改成功", post(API + "updateSmartClassById", Map.of("id", id, "name", "三班", "classNo", 3)).get("data"));
        // class_no is read as text, so the number 3 sent in the request comes back as "3".
        assertEquals("3", column("class_no", "三班"));
        assertEquals("该班级数据已在系统中存在，修改失败",
                post(API + "updateSmartClassById", Map.of("id", id, "name", "二班")).get("message"));
        assertEquals("班级数据无效，修改失败", post(API + "updateSmartClassById", Map.of("id", id + 100, "name", "x")).get("message"));
        // an imported class has no grade: its name is not looked up in other grades
        add("一(1)班");
        get(API + "initSchoolClasses");
        Integer imported = jdbc.queryForObject("SELECT id FROM smart_class WHERE class_uid = 'x1'", Integer.class);
        // Only classNo is sent, so the class keeps its imported name.
        assertEquals("修改成功", post(API + "updateSmartClassById", Map.of("id", imported, "classNo", 7)).get("data"));
    }

    @Test
    void pageFiltersByName() throws Exception {
        add("一班");
        add("二班");
        // pageCount is the page size. With one row per page, totalCount still counts both classes.
        JSONObject page = get(API + "queryPageSmartClass", "currentPage", 1, "pageCount", 1).getJSONObject("data");
        assertEquals(2, page.getIntValue("totalCount"));
        assertEquals(1, page.getJSONArray("list").size());
        // The name filter matches part of a name.
        page = get(API + "queryPageSmartClass", "currentPage", 1, "pageCount", 10, "name", "二").getJSONObject("data");
        assertEquals(1, page.getIntValue("totalCount"));
        assertEquals("二班", page.getJSONArray("list").getJSONObject(0).getString("name"));
    }

    @Test
    void deleteRemovesRowAndReportsMissing() throws Exception {
        Integer id = add("一班");
        assertEquals("删除成功", get(API + "deleteSmartClassById", "id", id).get("data"));
        assertEquals("当前数据不存在，删除失败！", get(API + "deleteSmartClassById", "id", id).get("message"));
    }

    @Test
    void listGivesClassesOfTheGrade() throws Exception {
        Integer id = add("一班");
        post(API + "insertSmartClass", Map.of("gradeId", grade + 1, "name", "二班"));
        // The id parameter is a grade id. The class in grade + 1 is left out.
        JSONArray list = get(API + "querySmartClasss", "id", grade).getJSONArray("data");
        assertEquals(1, list.size());
        assertEquals(id, list.getJSONObject(0).getInteger("id"));
        assertEquals("一班", list.getJSONObject(0).getString("name"));
    }

    @Test
    void insertToBaishengStoresNumberAndAddsNothingWhenRefused() throws Exception {
        assertEquals("添加成功", post(API + "insertSmartClassToBaisheng", Map.of("gradeId", grade, "className", "一班")).get("data"));
        assertNotNull(column("bs_class_no", "一班"));
        assertEquals("该班级数据已在系统中存在，请勿重复添加",
                post(API + "insertSmartClassToBaisheng", Map.of("gradeId", grade, "className", "一班")).get("message"));
        // a grade only kept locally has no Baisheng number: the platform refuses the class
        post("/api/smartGrade/insertSmartGrade", Map.of("name", "二年级", "gradeNo", 2));
        Integer local = jdbc.queryForObject("SELECT id FROM smart_grade WHERE name = '二年级'", Integer.class);
        assertEquals("添加失败", post(API + "insertSmartClassToBaisheng", Map.of("gradeId", local, "className", "二班")).get("message"));
        // Only the first class sent to Baisheng was stored. Both refused calls added nothing.
        assertEquals(1, count());
    }

    @Test
    void insertToSeewoStoresUidAndInitDoesNotAddItAgain() throws Exception {
        assertEquals("添加成功", post(API + "insertTestClassToXw", Map.of("gradeId", grade, "className", "一班")).get("data"));
        String uid = column("class_uid", "一班");
        assertNotNull(uid);
        // Both file classes are counted as added, and the class made through insertTestClassToXw
        // still has one row under its uid.
        assertEquals(2, get(API + "initSchoolClasses").get("data"));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM smart_class WHERE class_uid = ?", Integer.class, uid));
    }

    @Test
    void initAddsSeewoClassesOnce() throws Exception {
        assertEquals(2, get(API + "initSchoolClasses").get("data"));
        assertEquals("x2", column("class_uid", "一(2)班"));
        // A second import adds 0 and the table stays at two rows.
        assertEquals(0, get(API + "initSchoolClasses").get("data"));
        assertEquals(2, count());
    }
}

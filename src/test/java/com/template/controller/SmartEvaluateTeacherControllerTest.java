/*
 * Covers the teacher evaluation endpoints: setting up score items as a tree, the filtered teacher
 * list and its Excel export, per-teacher detail, comparison with the term average, and ranking.
 * Setup seeds three teachers by SQL. T1 and T3 are in department 1 and T2 in department 2; T1 and
 * T2 are in term 2024-2025-1, and T3 is in an older term with the highest total. setUpItems
 * creates the item tree, and score posts one scoring per teacher. Later assertions depend on these
 * fixed seed values and on the order in which tests call them. Items are also checked through
 * SmartScoreManageService directly.
 */
package com.template.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.template.BaseTest;
import com.template.model.evaluate.teacher.SmartScoreManage;
import com.template.services.SmartScoreManageService;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

class SmartEvaluateTeacherControllerTest extends BaseTest {

    private static final String URL = "/api/smartEvaluateTeacher/";

    @Autowired
    private SmartScoreManageService smartScoreManageService;

    @BeforeEach
    void setUp() {
        clean("smart_score_manage", "smart_evaluate_teacher", "smart_evaluate_tdetail", "smart_department");
        // lowing_score and total_score are preset so that listing, export and ranking have values
        // before any scoring.
        jdbc.update("INSERT INTO smart_evaluate_teacher (card_no, name, department_id, term, lowing_score, total_score) VALUES "
                + "('T1', '王老师', 1, '2024-2025-1', 2, 90), ('T2', '李老师', 2, '2024-2025-1', 4, 95), "
                + "('T3', '王二', 1, '2023-2024-2', 0, 99)");
    }

    /**
     * card_no is unique within the seed, so exactly one id is found.
     */
    private Integer teacher(String cardNo) {
        return jdbc.queryForObject("SELECT id FROM smart_evaluate_teacher WHERE card_no = ?", Integer.class, cardNo);
    }

    /**
     * Creates two main items for 2024-2025-1: 师德 (10) with children 守时 (4) and 仪表 (6), and 教学 (20)
     * with no children.
     */
    private void setUpItems() throws Exception {
        assertEquals("操作成功", post(URL + "operateSmartScoreManage", Map.of("simpleScoreList", List.of(
                Map.of("term", "2024-2025-1", "scoreItem", "师德", "scoreNum", 10, "smartScoreManageList", List.of(
                        Map.of("scoreItem", "守时", "scoreNum", 4), Map.of("scoreItem", "仪表", "scoreNum", 6))),
                Map.of("term", "2024-2025-1", "scoreItem", "教学", "scoreNum", 20)))).get("data"));
    }

    private void score(String cardNo, double ethics, double lowing) throws Exception {
        // totalScore is sent as 100 - lowing; lowing 3 gives 97. Only the main item 师德 and its
        // child 守时 are scored, with the child's own score fixed at 3.
        post(URL + "evaluateScore", Map.of("id", teacher(cardNo), "lowingScore", lowing, "totalScore", 100 - lowing,
                "simpleScoreList", List.of(Map.of("scoreItem", "师德", "scoreNum", 10, "ownNum", ethics, "evaluateList",
                        List.of(Map.of("scoreItem", "守时", "scoreNum", 4, "ownNum", 3))))));
    }

    @Test
    void scoreItemsAreSetUpAsTreeAndChanged() throws Exception {
        setUpItems();
        JSONArray mains = post(URL + "getScoreManage", "{}").getJSONObject("data").getJSONArray("simpleScoreList");
        // Both main items come back, and the first, 师德, holds its two children.
        assertEquals(2, mains.size());
        JSONArray children = mains.getJSONObject(0).getJSONArray("smartScoreManageList");
        assertEquals(2, children.size());
        // A nested entry deletes a child: the main item by id, and the child by id with deleted 1.
        // The first child is 守时.
        post(URL + "operateSmartScoreManage", Map.of("simpleScoreList", List.of(Map.of("id", mains.getJSONObject(0).getInteger("id"),
                "smartScoreManageList", List.of(Map.of("id", children.getJSONObject(0).getInteger("id"), "deleted", 1))))));
        children = post(URL + "getScoreManage", "{}").getJSONObject("data").getJSONArray("simpleScoreList")
                .getJSONObject(0).getJSONArray("smartScoreManageList");
        assertEquals(1, children.size());
        assertEquals("仪表", children.getJSONObject(0).getString("scoreItem"));
        //评分项目分页按名称筛选，不含已删除的
        assertEquals(List.of("仪表"), smartScoreManageService.queryPageSmartScoreManage(1, 10, "仪").getList()
                .stream().map(SmartScoreManage::getScoreItem).collect(Collectors.toList()));
        // 守时 was deleted, so a search for it finds nothing.
        assertEquals(0, smartScoreManageService.queryPageSmartScoreManage(1, 10, "守时").getTotalCount());
    }

    @Test
    void teacherListAndExcelFilterByBodyAndDepartments() throws Exception {
        // Only department 1 gets a row; departments 2 and 3 have none.
        jdbc.update("INSERT INTO smart_department (id, name) VALUES (1, '语文组')");
        // "王" matches 王老师 and 王二, both in department 1. Without a term filter both terms count, so
        // the total is 2; the unknown department 3 adds nothing.
        JSONObject page = post(URL + "getTeacherScoreList?currentPage=1&pageCount=10", Map.of("name", "王", "departmentIds", "1,3"))
                .getJSONObject("data");
        assertEquals(2, page.getIntValue("totalCount"));
        // Term 2024-2025-1 and department 2 leave only T2.
        page = post(URL + "getTeacherScoreList?currentPage=1&pageCount=10", Map.of("term", "2024-2025-1", "departmentIds", "2"))
                .getJSONObject("data");
        assertEquals("T2", page.getJSONArray("list").getJSONObject(0).getString("cardNo"));
        // The export returns raw bytes, so it goes through mvc with a form parameter rather than
        // through the JSON post helper.
        byte[] xlsx = mvc.perform(MockMvcRequestBuilders.post(URL + "getTeacherScoreExcel").param("departmentIds", "1"))
                .andReturn().getResponse().getContentAsByteArray();
        try (XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
            Sheet sheet = workbook.getSheetAt(0);
            // getLastRowNum is zero-based, so 2 means a header row plus two data rows, T1 and T3
            // of department 1.
            assertEquals(2, sheet.getLastRowNum());
            assertEquals("工号", sheet.getRow(0).getCell(0).getStringCellValue());
            // The department column shows the name from smart_department, not the id.
            assertEquals("语文组", sheet.getRow(1).getCell(2).getStringCellValue());
            // T1's total of 90 is written as the text "90.0".
            assertEquals("90.0", sheet.getRow(1).getCell(5).getStringCellValue());
        }
    }

    @Test
    void detailShowsItemsBeforeAndOwnScoresAfterScoringWhichReplaces() throws Exception {
        setUpItems();
        JSONArray detail = get(URL + "getTeacherScoreDetail", "id", teacher("T1")).getJSONObject("data").getJSONArray("simpleScoreDetailList");
        // Before any scoring, the detail lists both main items with an own score of 0.
        assertEquals(2, detail.size());
        assertEquals(0.0, detail.getJSONObject(0).getDouble("ownNum"));
        score("T1", 9, 2);
        // The second scoring replaces the first.
        score("T1", 8, 3);
        detail = get(URL + "getTeacherScoreDetail", "id", teacher("T1")).getJSONObject("data").getJSONArray("simpleScoreDetailList");
        // After scoring, the detail holds only the scored item, 师德.
        assertEquals(1, detail.size());
        assertEquals(8.0, detail.getJSONObject(0).getDouble("ownNum"));
        assertEquals(3.0, detail.getJSONObject(0).getJSONArray("evaluateList").getJSONObject(0).getDouble("ownNum"));
        // Two detail rows, one main and one child, so the first scoring's rows were removed.
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM smart_evaluate_tdetail", Integer.class));
        // 97 = 100 - 3, from the second scoring.
        assertEquals(97.0, jdbc.queryForObject("SELECT total_score FROM smart_evaluate_teacher WHERE card_no = 'T1'", Double.class));
    }

    @Test
    void comparisonAveragesOverTeachersOfTheTerm() throws Exception {
        setUpItems();
        score("T1", 9, 2);
        // T1 scores 9 with lowing 2, and T2 scores 6 with lowing 4.
        score("T2", 6, 4);
        JSONObject result = get(URL + "getScoreComparison", "id", teacher("T1")).getJSONObject("data");
        JSONObject ethics = result.getJSONArray("scoreList").getJSONObject(0);
        assertEquals("师德", ethics.getString("scoreItem"));
        assertEquals(9.0, ethics.getDouble("ownNum"));
        // The average is (9 + 6) / 2 = 7.5.
        assertEquals(7.5, ethics.getDouble("avgNum"));
        assertEquals(2.0, result.getDouble("lowingScore"));
        // (2 + 4) / 2 = 3. If T3 of the older term were counted, the average would be (2 + 4 + 0)
        // / 3 = 2.
        assertEquals(3.0, result.getDouble("avgLowingScore"));
    }

    @Test
    void rankOrdersCurrentTermByTotalScore() throws Exception {
        setUpItems();
        // An empty departmentIds applies no department filter.
        JSONArray list = get(URL + "getScoreRank", "currentPage", 1, "pageCount", 10, "departmentIds", "")
                .getJSONObject("data").getJSONArray("list");
        // T2 (95) ranks above T1 (90). T3 (99) would rank first, so its older term keeps it out.
        assertEquals("T2", list.getJSONObject(0).getString("cardNo"));
        assertEquals("T1", list.getJSONObject(1).getString("cardNo"));
        list = get(URL + "getScoreRank", "currentPage", 1, "pageCount", 10, "departmentIds", "1")
                .getJSONObject("data").getJSONArray("list");
        // Department 1 in the current term holds only T1.
        assertEquals(1, list.size());
        assertEquals("T1", list.getJSONObject(0).getString("cardNo"));
    }
}

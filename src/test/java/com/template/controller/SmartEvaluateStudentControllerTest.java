/*
 * Covers the student evaluation endpoints: subject setup per term, scoring rules grouped under
 * subjects, the paged student list, and scoring a student. Subjects and rules are written with
 * batch "operate" posts, in which an entry with an id updates that row, an entry with deleted 1
 * removes it, and an entry without an id adds one. Student rows are inserted directly with jdbc,
 * because the tests only read and score them. All four tables are emptied before each test, so
 * counts and list positions start from known data.
 */
package com.template.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.template.BaseTest;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SmartEvaluateStudentControllerTest extends BaseTest {

    private static final String URL = "/api/smartEvaluateStudent/";

    @BeforeEach
    void setUp() {
        clean("smart_subject_manage", "smart_subject_rule", "smart_evaluate_student", "smart_evaluate_sdetail");
    }

    private JSONArray subjects() throws Exception {
        // The query endpoint takes an empty JSON object as its body; the subjects sit under
        // data.subjectList.
        return post(URL + "querySubjectManage", "{}").getJSONObject("data").getJSONArray("subjectList");
    }

    @Test
    void subjectsOfCurrentTermAreAddedChangedAndRemoved() throws Exception {
        assertEquals("操作成功", post(URL + "operateSmartSubjectManage", Map.of("subjectList", List.of(
                Map.of("subjectName", "语文", "term", "2024-2025-1"),
                Map.of("subjectName", "数学", "term", "2024-2025-2"),
                Map.of("subjectName", "英语", "term", "2024-2025-2")))).get("data"));
        // Only the two 2024-2025-2 subjects are listed; 语文 of 2024-2025-1 is not.
        JSONArray list = subjects();
        assertEquals(2, list.size());
        // The first entry must be 数学, since deleting it leaves only 英语.
        Integer id = list.getJSONObject(0).getInteger("id");
        // An entry holding only an id and deleted 1 removes that subject.
        post(URL + "operateSmartSubjectManage", Map.of("subjectList", List.of(Map.of("id", id, "deleted", 1))));
        list = subjects();
        assertEquals(1, list.size());
        assertEquals("英语", list.getJSONObject(0).getString("subjectName"));
    }

    @Test
    void rulesAreGroupedBySubjectOfCurrentTerm() throws Exception {
        // A subject added before its rules, in term 2024-2025-1.
        post(URL + "operateSmartSubjectManage", Map.of("subjectList", List.of(Map.of("subjectName", "语文", "term", "2024-2025-1"))));
        assertEquals("操作成功", post(URL + "operateSmartSubjectRule", Map.of("smartSubjectRuleInLists", List.of(
                Map.of("subjectName", "语文", "term", "2024-2025-1", "subjectRuleList", List.of(
                        Map.of("ruleName", "背诵", "scoreNum", 10), Map.of("ruleName", "作文", "scoreNum", 20))),
                Map.of("subjectName", "数学", "term", "2024-2025-1", "subjectRuleList", List.of(
                        Map.of("ruleName", "计算", "scoreNum", 30))),
                Map.of("subjectName", "数学", "term", "2023-2024-2", "subjectRuleList", List.of(
                        Map.of("ruleName", "旧", "scoreNum", 5)))))).get("data"));
        JSONArray groups = post(URL + "querySubjectRule", "{}").getJSONObject("data").getJSONArray("smartSubjectRuleInLists");
        // Rules of three subject and term pairs were posted, but only two groups come back; the
        // 2023-2024-2 group is left out.
        assertEquals(2, groups.size());
        JSONObject chinese = groups.getJSONObject(0);
        assertEquals("语文", chinese.getString("subjectName"));
        // Both rules posted under 语文 land in its group.
        assertEquals(2, chinese.getJSONArray("subjectRuleList").size());
        // The second group is 数学, and its first rule is 计算.
        JSONObject rule = groups.getJSONObject(1).getJSONArray("subjectRuleList").getJSONObject(0);
        assertEquals("计算", rule.getString("ruleName"));
        // Updates the rule by id with only a new scoreNum; no term is given.
        post(URL + "operateSmartSubjectRule", Map.of("smartSubjectRuleInLists", List.of(Map.of("subjectName", "数学",
                "subjectRuleList", List.of(Map.of("id", rule.getInteger("id"), "scoreNum", 40))))));
        // score_num is read as a Double, so the integer 40 compares as 40.0.
        assertEquals(40.0, jdbc.queryForObject("SELECT score_num FROM smart_subject_rule WHERE id = ?", Double.class, rule.getInteger("id")));
    }

    @Test
    void evaluateStudentPageFiltersByBody() throws Exception {
        jdbc.update("INSERT INTO smart_evaluate_student (card_no, name, term) VALUES ('S1', '张三', '2024-2025-1'), "
                + "('S2', '张四', '2024-2025-2'), ('S3', '李五', '2024-2025-2')");
        // Paging goes in the query string and the filters in the JSON body. "张" matches S1 and S2,
        // and the term leaves only S2.
        JSONObject page = post(URL + "queryEvaluateStudent?currentPage=1&pageCount=10", Map.of("name", "张", "term", "2024-2025-2"))
                .getJSONObject("data");
        assertEquals(1, page.getIntValue("totalCount"));
        assertEquals("S2", page.getJSONArray("list").getJSONObject(0).getString("cardNo"));
    }

    @Test
    void evaluateScoreStoresDetailsAndSecondScoringReplacesFirst() throws Exception {
        jdbc.update("INSERT INTO smart_evaluate_student (card_no, name, term) VALUES ('S1', '张三', '2024-2025-1')");
        Integer id = jdbc.queryForObject("SELECT id FROM smart_evaluate_student", Integer.class);
        assertEquals("操作成功", post(URL + "evaluateScore", Map.of("id", id, "scoreComment", "良好", "scoreList", List.of(
                Map.of("subjectName", "语文", "ruleName", "背诵", "scoreNum", 8),
                Map.of("subjectName", "数学", "ruleName", "计算", "scoreNum", 7.5)))).get("data"));
        // total_score is the sum of the posted scores: 8 + 7.5 = 15.5.
        assertEquals(15.5, jdbc.queryForObject("SELECT total_score FROM smart_evaluate_student", Double.class));
        // Scoring the same student again replaces the first scoring rather than adding to it.
        post(URL + "evaluateScore", Map.of("id", id, "scoreComment", "优秀", "scoreList", List.of(
                Map.of("subjectName", "语文", "ruleName", "背诵", "scoreNum", 9))));
        // The comment is overwritten and the total becomes the new sum, 9.0.
        assertEquals(Map.of("score_comment", "优秀", "total_score", 9.0),
                jdbc.queryForMap("SELECT score_comment, total_score FROM smart_evaluate_student"));
        // One detail row remains, so the two earlier detail rows were removed.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM smart_evaluate_sdetail WHERE evaluate_id = ?", Integer.class, id));
        // id + 1 matches no row, since only one student was inserted.
        assertEquals("当前数据不存在，评分失败！", post(URL + "evaluateScore", Map.of("id", id + 1, "scoreList", List.of())).get("message"));
    }
}

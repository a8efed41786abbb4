/*
 * Drives the data-exchange task wizard, its Quartz job controls and the copy job itself against
 * two scratch databases on the same server. setUp clears the task, error, source, log and
 * department tables and every Quartz job. It then rebuilds a source table, a view and a
 * destination table, and registers one department and two data sources. task runs the three wizard
 * steps, while job, activation and waitFor read outcomes back. Copy runs happen on scheduler
 * threads, so their results are observed through rows in smart_data_task_err.
 */
package com.template.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.template.BaseTest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.quartz.CronTrigger;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.Trigger;
import org.quartz.TriggerKey;
import org.quartz.listeners.JobListenerSupport;
import org.springframework.beans.factory.annotation.Autowired;

class SmartDataTaskControllerTest extends BaseTest {

    static final String API = "/api/smartDataTask/";
    /**
     * The Quartz fields are second, minute, hour, day of month, month, day of week and year. This
     * expression fires only at midnight at the start of one far-future year, so it never fires
     * during a test run.
     */
    static final String CRON = "0 0 0 1 1 ? 2099";
    /**
     * The first mapping carries isUpdatePrimaryKey 1 and the second carries 0; the wizard needs at
     * least one of each.
     */
    static final List<Map<String, Object>> COLS = List.of(
            Map.of("colSource", "id", "colDestination", "id", "isUpdatePrimaryKey", 1),
            Map.of("colSource", "name", "colDestination", "name", "isUpdatePrimaryKey", 0));

    @Autowired Scheduler scheduler;

    int dept, src, dst;

    @BeforeEach
    void setUp() throws Exception {
        clean("smart_data_task", "smart_data_task_err", "smart_data_source", "smart_data_source_log", "smart_department");
        // Scheduler.clear removes all jobs and triggers, so jobs left by an earlier test cannot
        // run or clash with task names reused here.
        scheduler.clear();
        for (String db : List.of("smart_copy_src", "smart_copy_dst")) {
            jdbc.execute("DROP DATABASE IF EXISTS " + db);
            jdbc.execute("CREATE DATABASE " + db);
        }
        jdbc.execute("CREATE TABLE smart_copy_src.src_t (id INT PRIMARY KEY, name VARCHAR(20))");
        // 'b''s' is an escaped quote that gives the value b's, so the copy must handle quotes in
        // the data. Row 1 has a different name from the destination's row 1, which gives a run one
        // row to update.
        jdbc.execute("INSERT INTO smart_copy_src.src_t VALUES (1, 'a-new'), (2, 'b''s'), (3, 'c')");
        // The view gives getViews something to list apart from the table.
        jdbc.execute("CREATE VIEW smart_copy_src.v_src AS SELECT id FROM smart_copy_src.src_t");
        // The table comment appears in getTables as dst_t[目标表], the same form used for tkDestTable
        // in basics.
        jdbc.execute("CREATE TABLE smart_copy_dst.dst_t (id INT PRIMARY KEY, name VARCHAR(20)) COMMENT '目标表'");
        jdbc.execute("INSERT INTO smart_copy_dst.dst_t VALUES (1, 'a-old')");
        jdbc.update("INSERT INTO smart_department (name) VALUES ('信息中心')");
        // MAX(id) picks the row just inserted, because ids are not reset between tests.
        dept = jdbc.queryForObject("SELECT MAX(id) FROM smart_department", Integer.class);
        src = source("smart_copy_src");
        dst = source("smart_copy_dst");
    }

    int source(String db) {
        // Sources are written straight to the table with ds_status 1, skipping the insert endpoint
        // and its log.
        jdbc.update("INSERT INTO smart_data_source (ds_cls_id, ds_name, ds_url, ds_user, ds_password, ds_status) VALUES (1, ?, ?, 'smart', 'smart', 1)",
                db, "jdbc:mysql://localhost:3306/" + db);
        return jdbc.queryForObject("SELECT MAX(ds_id) FROM smart_data_source", Integer.class);
    }

    Map<String, Object> basics(String name) {
        return new HashMap<>(Map.of("tkName", name, "tkDtId", dept, "tkDsIdSource", src, "tkDsIdDestination", dst,
                "tkSql", "SELECT id, name FROM src_t", "tkDestTable", "dst_t[目标表]"));
    }

    int task(String name, int auto) throws Exception {
        // Step one returns the new task id as data, and steps two and three add the column mapping
        // and the schedule. Tests using auto 1 can run the job without createJob, while auto 0
        // leaves no job until createJob is called.
        int id = post(API + "insertSmartDataTask1", basics(name)).getIntValue("data");
        assertEquals("添加成功", post(API + "insertSmartDataTask2", Map.of("tkId", id, "tkColRelationship", COLS)).get("data"));
        assertEquals("添加成功", post(API + "insertSmartDataTask3", Map.of("tkId", id, "tkCron", CRON, "tkManualOrAuto", auto)).get("data"));
        return id;
    }

    int activation(int id) {
        // Values seen in these tests: 1 after create or resume, 2 after pause, and 0 after
        // deleteJob or a switch to manual.
        return jdbc.queryForObject("SELECT tk_activation FROM smart_data_task WHERE tk_id = " + id, Integer.class);
    }

    String job(String action, int id) throws Exception {
        JSONObject answer = post(API + action, Map.of("tkId", id));
        // Returns data on code 200 and the message otherwise, so one string covers both success
        // and refusal.
        return answer.getIntValue("code") == 200 ? answer.getString("data") : answer.getString("message");
    }

    void waitFor(String msg) throws Exception {
        for (int i = 0; i < 100; i++) {
            // msg is a LIKE pattern, so a trailing % matches the rest of a longer message. Up to
            // 100 polls, 200 ms apart, give the job about 20 seconds.
            if (jdbc.queryForObject("SELECT COUNT(*) FROM smart_data_task_err WHERE e_msg LIKE ?", Integer.class, msg) > 0) return;
            Thread.sleep(200);
        }
        throw new AssertionError(msg);
    }

    @Test
    void runOnceCopiesAndPausedTaskWaits() throws Exception {
        int id = task("同步", 1);
        job("runOnceJob", id);
        // Source ids 2 and 3 are new to the destination and id 1 already exists there, which gives
        // 3 rows: 2 inserted and 1 updated.
        waitFor("数据交换完成，共交换数据 3 条：插入：2 条，更新：1 条");
        String names = "SELECT name FROM smart_copy_dst.dst_t ORDER BY id";
        assertEquals(List.of("a-new", "b's", "c"), jdbc.queryForList(names, String.class));

        jdbc.execute("INSERT INTO smart_copy_src.src_t VALUES (4, 'd')");
        job("pauseJob", id);
        job("runOnceJob", id);
        // Run-once on a paused task logs that the task is paused, and row 4 never reaches the
        // destination.
        waitFor("当前任务已暂停%");
        job("deleteJob", id);
        waitFor("当前任务停止%");
        assertEquals(3, jdbc.queryForList(names, String.class).size());
    }

    @Test
    void unreachableDatabaseEndsTheRunWhenErrorsAreNotRecorded() throws Exception {
        int id = task("同步", 0);
        // Sets the flag on every task row; only one row exists.
        jdbc.update("UPDATE smart_data_task SET tk_rs_incorrect_data = 1");
        job("createJob", id);
        List<JobExecutionException> failures = new CopyOnWriteArrayList<>();
        // Counts two executions. The listener runs on scheduler threads, hence the thread-safe
        // list.
        CountDownLatch done = new CountDownLatch(2);
        scheduler.getListenerManager().addJobListener(new JobListenerSupport() {
            public String getName() {
                return "runs";
            }

            public void jobWasExecuted(JobExecutionContext context, JobExecutionException e) {
                if (e != null) failures.add(e);
                done.countDown();
            }
        });
        // The destination password is broken first and the source password second, each followed
        // by a run, so the runs meet first one and then two unreachable databases.
        for (int ds : List.of(dst, src)) {
            jdbc.update("UPDATE smart_data_source SET ds_password = 'bad' WHERE ds_id = ?", ds);
            job("runOnceJob", id);
            Thread.sleep(1000);
        }
        assertTrue(done.await(10, TimeUnit.SECONDS));
        scheduler.getListenerManager().removeJobListener("runs");
        // Neither run may end with a JobExecutionException, and the test expects no error rows
        // either.
        assertEquals(List.of(), failures);
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM smart_data_task_err", Integer.class));
    }

    @Test
    void wizardRefusesBadInputAndKeepsManualTaskStopped() throws Exception {
        int id = task("同步", 0);
        assertEquals("【任务名称】已存在！", post(API + "insertSmartDataTask1", basics("同步")).get("message"));
        Map<String, Object> noDept = basics("另一个");
        // dept is the largest department id, so dept + 1 names no department.
        noDept.put("tkDtId", dept + 1);
        assertEquals("选择的【所属部门】不存在！", post(API + "insertSmartDataTask1", noDept).get("message"));
        assertEquals("【字段配置】需要主键字段和非主键字段！",
                post(API + "insertSmartDataTask2", Map.of("tkId", id, "tkColRelationship", COLS.subList(1, 2))).get("message"));
        assertEquals("【cron表达式】无效！", post(API + "insertSmartDataTask3", Map.of("tkId", id, "tkCron", "x", "tkManualOrAuto", 1)).get("message"));
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM smart_data_task");
        // The primary-key column comes from the mapping flagged isUpdatePrimaryKey 1, and the next
        // run time comes from CRON.
        assertEquals("id", row.get("tk_swapped_primary_keys"));
        assertEquals("2099-01-01 00:00:00", row.get("tk_next_exe_time"));
        assertFalse(scheduler.checkExists(JobKey.jobKey("同步")));
        // Each of the three successful wizard steps logs once, and refused calls add no status-1
        // rows.
        assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM smart_data_source_log WHERE log_action_status = 1", Integer.class));
        assertEquals(1, get(API + "queryPageSmartDataTask", "currentPage", 1, "pageCount", 10, "tkName", "同")
                .getJSONObject("data").getIntValue("totalCount"));
    }

    @Test
    void updatesRestartTheJob() throws Exception {
        int id = task("同步", 1);
        Map<String, Object> basics = basics("同步2");
        basics.put("tkId", id);
        assertEquals("修改成功", post(API + "updateSmartDataTaskById1", basics).get("data"));
        // Renaming in step one replaces the job under the old name with one under the new name.
        assertFalse(scheduler.checkExists(JobKey.jobKey("同步")));
        assertTrue(scheduler.checkExists(JobKey.jobKey("同步2")));
        assertEquals(1, activation(id));
        assertEquals("修改成功", post(API + "updateSmartDataTaskById2", Map.of("tkId", id, "tkColRelationship", List.of(COLS.get(1), COLS.get(0)))).get("data"));
        assertTrue(scheduler.checkExists(JobKey.jobKey("同步2")));
        assertEquals("修改成功", post(API + "updateSmartDataTaskById3", Map.of("tkId", id, "tkCron", "0 0 1 * * ?", "tkManualOrAuto", 0)).get("data"));
        // Switching to manual in step three removes the job and sets activation to 0.
        assertFalse(scheduler.checkExists(JobKey.jobKey("同步2")));
        assertEquals(0, activation(id));
        assertEquals("0 0 1 * * ?", jdbc.queryForObject("SELECT tk_cron FROM smart_data_task", String.class));
    }

    @Test
    void jobControlsFollowTheScheduler() throws Exception {
        int id = task("同步", 0);
        assertEquals("定时任务【同步】不存在！", job("runOnceJob", id));
        job("createJob", id);
        assertEquals(1, activation(id));
        job("pauseJob", id);
        assertEquals(Trigger.TriggerState.PAUSED, scheduler.getTriggerState(TriggerKey.triggerKey("同步")));
        assertEquals(2, activation(id));
        job("resumeJob", id);
        assertEquals(1, activation(id));
        post(API + "updateJob", Map.of("tkId", id, "tkCron", "0 0 2 * * ?"));
        // The trigger is keyed by the task name, so updateJob swaps the cron on the trigger named
        // 同步.
        assertEquals("0 0 2 * * ?", ((CronTrigger) scheduler.getTrigger(TriggerKey.triggerKey("同步"))).getCronExpression());
        assertEquals("定时任务【同步】停止成功！", job("deleteJob", id));
        assertEquals(0, activation(id));
        assertEquals("定时任务【同步】不存在！", job("deleteJob", id));
    }

    @Test
    void deleteLogicalRestoreAndPhysical() throws Exception {
        int id = task("同步", 1);
        // isDelete 1 hides the task from paging and unschedules it, 0 brings it back, and 2
        // removes the row for good.
        assertEquals("删除成功", get(API + "deleteSmartDataTaskById", "id", id, "isDelete", 1).get("data"));
        assertFalse(scheduler.checkExists(JobKey.jobKey("同步")));
        assertEquals(0, get(API + "queryPageSmartDataTask", "currentPage", 1, "pageCount", 10).getJSONObject("data").getIntValue("totalCount"));
        get(API + "deleteSmartDataTaskById", "id", id, "isDelete", 0);
        assertEquals(1, get(API + "queryPageSmartDataTask", "currentPage", 1, "pageCount", 10).getJSONObject("data").getIntValue("totalCount"));
        get(API + "deleteSmartDataTaskById", "id", id, "isDelete", 2);
        assertEquals("当前数据不存在，删除失败！", get(API + "deleteSmartDataTaskById", "id", id, "isDelete", 2).get("message"));
    }

    @Test
    void errLogPageAndDelete() throws Exception {
        int id = task("同步", 0);
        jdbc.update("INSERT INTO smart_data_task_err (e_task_id, e_msg, e_date_time) VALUES (?, 'a', '2024-01-01'), (?, 'b', '2024-02-01')", id, id);
        // beginTime falls between the two rows' times, so only the later row b passes the filter.
        JSONObject page = get(API + "queryPageSmartDataTaskErr", "currentPage", 1, "pageCount", 10, "id", id, "beginTime", "2024-01-15").getJSONObject("data");
        assertEquals("b", page.getJSONArray("list").getJSONObject(0).getString("eMsg"));
        assertEquals(1, page.getIntValue("total"));
        List<Integer> ids = jdbc.queryForList("SELECT e_id FROM smart_data_task_err", Integer.class);
        assertEquals("删除成功", post(API + "delSmartDataTaskErrByIds", Map.of("ids", ids)).get("data"));
        assertEquals(0, get(API + "queryPageSmartDataTaskErr", "currentPage", 1, "pageCount", 10).getJSONObject("data").getIntValue("total"));
    }

    @Test
    void choicesSqlTablesAndViews() throws Exception {
        assertEquals("信息中心", get(API + "getDepart").getJSONArray("data").getJSONObject(0).getString("name"));
        assertEquals(3, get(API + "getExchangeType").getJSONArray("data").size());
        assertEquals(1, get(API + "getSyncPolicy").getJSONArray("data").size());
        assertEquals(List.of("id", "name"), post(API + "testSql", Map.of("tkDsIdSource", src, "tkSql", "SELECT id, name FROM src_t")).get("data"));
        assertTrue(post(API + "testSql", Map.of("tkDsIdSource", src, "tkSql", "SELECT nope FROM src_t")).getString("message").contains("nope"));
        // The source id is posted as a bare string body, which post sends unchanged.
        assertEquals(List.of("dst_t[目标表]"), post(API + "getTables", String.valueOf(dst)).get("data"));
        // Only the view is listed, not src_t.
        assertEquals(List.of("v_src"), post(API + "getViews", String.valueOf(src)).get("data"));
    }
}

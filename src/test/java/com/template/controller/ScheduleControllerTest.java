/*
 * Checks that autoDispatch copies attendance records from a JSON data file into smart_attendance,
 * and does so only when ScheduleConfig's switch is open. setUp seeds two classes and two users,
 * writes the file to a temp path published through the seewo.data.file system property, and
 * unwraps the controller bean. tearDown closes the switch and clears the property.
 */
package com.template.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.template.BaseTest;
import com.template.common.utils.TimeExchange;
import com.template.config.ScheduleConfig;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalTime;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.AopTestUtils;

class ScheduleControllerTest extends BaseTest {

    @Autowired
    private ScheduleController scheduleController;

    @Autowired
    private ScheduleConfig scheduleConfig;

    private ScheduleController target;

    @BeforeEach
    void setUp() throws Exception {
        // Explicit ids are inserted so the expected user_id and class_id values below are fixed
        // numbers.
        clean("smart_attendance", "smart_user", "smart_class");
        jdbc.update("INSERT INTO smart_class (id, name, class_uid) VALUES (1, '一班', 'c1'), (2, '二班', 'c2')");
        jdbc.update("INSERT INTO smart_user (id, name, identity_id, school_class, xw_student_uid) VALUES "
                + "(1, '张三', 1, 1, 'u1'), (2, '李四', 1, 2, 'u2')");
        String today = TimeExchange.getDate();
        // Single quotes keep the literal readable and are swapped for double quotes before
        // writing. Besides the two records for known users dated today, the data holds user u9,
        // who has no smart_user row, and a record for u2 on an old date. The test expects neither
        // of these to be stored.
        String data = "{'schools': [{'schoolUid': 'school001', 'classes': ["
                + "{'classUid': 'c1', 'events': [{'ruleId': 'e1', 'date': '" + today + "', 'records': ["
                + "  {'userUid': 'u1', 'userName': '张三', 'studentCode': 's1', 'attendTime': '08:00:00', 'status': 1}]}]},"
                + "{'classUid': 'c2', 'events': [{'ruleId': 'e2', 'date': '" + today + "', 'records': ["
                + "  {'userUid': 'u2', 'userName': '李四', 'studentCode': 's2', 'attendTime': '09:00:00', 'status': 2},"
                + "  {'userUid': 'u9', 'userName': '王五', 'studentCode': 's9', 'attendTime': '09:00:00', 'status': 1}]},"
                + " {'ruleId': 'e3', 'date': '2000-01-01', 'records': ["
                + "  {'userUid': 'u2', 'userName': '李四', 'studentCode': 's2', 'attendTime': '10:00:00', 'status': 1}]}]}]}]}";
        Path file = Files.createTempFile("seewo", ".json");
        Files.write(file, data.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        System.setProperty("seewo.data.file", file.toString());
        // 避开每分钟整点的定时执行
        if (LocalTime.now().getSecond() >= 55) {
            // From second 55, a seven-second wait ends at second 2 or later of the next minute.
            Thread.sleep(7000);
        }
        // Calls on target skip any Spring proxy wrapped around the controller bean.
        target = AopTestUtils.getUltimateTargetObject(scheduleController);
    }

    @AfterEach
    void tearDown() {
        // ScheduleConfig is a bean shared by the tests in the context, so the switch is put back
        // after each one.
        scheduleConfig.setIsOpen("0");
        System.clearProperty("seewo.data.file");
    }

    @Test
    void autoDispatchSavesKnownStudentsOnce() throws Exception {
        scheduleConfig.setIsOpen("1");
        target.autoDispatch();
        List<Map<String, Object>> rows = jdbc.queryForList(
                "SELECT user_id, class_id, class_uid, status, TIME(attend_time) t FROM smart_attendance ORDER BY user_id");
        assertEquals(2, rows.size());
        // class_id 1 comes from the smart_class row whose class_uid matches the record's classUid
        // c1.
        assertEquals(List.of(1, 1, "c1", 1, "08:00:00"), List.of(rows.get(0).get("user_id"), rows.get(0).get("class_id"),
                rows.get(0).get("class_uid"), rows.get(0).get("status"), rows.get(0).get("t").toString()));
        assertEquals(List.of(2, 2, "c2", 2, "09:00:00"), List.of(rows.get(1).get("user_id"), rows.get(1).get("class_id"),
                rows.get(1).get("class_uid"), rows.get(1).get("status"), rows.get(1).get("t").toString()));

        // A second run over the same file must not add rows, so records already saved are skipped.
        target.autoDispatch();
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM smart_attendance", Integer.class));
    }

    @Test
    void autoDispatchDoesNothingWhenClosed() throws Exception {
        scheduleConfig.setIsOpen("0");
        target.autoDispatch();
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM smart_attendance", Integer.class));
    }
}

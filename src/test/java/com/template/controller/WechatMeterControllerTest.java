/*
 * Tests the meter statistics under /api/wechat/: daily usage computed from readings, monthly sums,
 * usage rankings, per-day lines, monthly totals, filtered pages and a position track. All dates
 * fall in the current month, so endpoints that default to today or this month see the seeded data.
 * setUp gives each of two users a water meter (type 1) and an electricity meter (type 2), each
 * with morning and evening readings on D1 and D2. computeMonth() fills smart_meter_day and then
 * smart_meter_month, and the later tests assert on those tables.
 */
package com.template.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.template.BaseTest;
import com.template.common.utils.TimeExchange;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

class WechatMeterControllerTest extends BaseTest {

    /**
     * Both values are fixed once when the class loads. The "-01" suffix and LocalDate.parse show
     * they are year-month and full-date strings.
     */
    private static final String MONTH = TimeExchange.getMonth();
    private static final String TODAY = TimeExchange.getDate();
    //两天都在本月，其中一天是今天
    private static final String D1 = MONTH + "-01";
    /**
     * If today is the first of the month, D1 already equals today, so the second day is used
     * instead. Then TODAY matches D1, and the ranking test picks its expected values by that case.
     */
    private static final String D2 = TODAY.equals(D1) ? MONTH + "-02" : TODAY;

    private int u1, u2, w1, w2, e1, e2;

    @BeforeEach
    void setUp() {
        clean("smart_user", "smart_meter", "smart_meter_record", "smart_meter_day", "smart_meter_month");
        u1 = user("甲");
        u2 = user("乙");
        //用量 D1/D2：w1 2/1，w2 1/8，e1 10/20，e2 5/45
        w1 = meter(u1, 1, 1, 3, 3, 4);
        w2 = meter(u2, 1, 10, 11, 11, 19);
        e1 = meter(u1, 2, 100, 110, 110, 130);
        e2 = meter(u2, 2, 50, 55, 55, 100);
        // An extra midday reading between the morning and evening readings on D1. Day usage stays
        // 10 (110 - 100), so readings in the middle of a day do not change the result.
        jdbc.update("INSERT INTO smart_meter_record (meter_id, reading, read_time) VALUES (?, 104, ?)", e1, D1 + " 12:00:00");
    }

    private int user(String name) {
        jdbc.update("INSERT INTO smart_user (name) VALUES (?)", name);
        return jdbc.queryForObject("SELECT MAX(id) FROM smart_user", Integer.class);
    }

    /**
     * 一块表，D1 与 D2 各早晚两次读数
     */
    private int meter(int userId, int type, double... readings) {
        // The meter number is built from the user id and type, so each user's two meters get
        // different numbers.
        jdbc.update("INSERT INTO smart_meter (meter_no, type, user_id) VALUES (?, ?, ?)", "M" + userId + type, type, userId);
        int id = jdbc.queryForObject("SELECT MAX(id) FROM smart_meter", Integer.class);
        String[] times = {D1 + " 08:00:00", D1 + " 20:00:00", D2 + " 08:00:00", D2 + " 20:00:00"};
        for (int i = 0; i < times.length; i++) {
            jdbc.update("INSERT INTO smart_meter_record (meter_id, reading, read_time) VALUES (?, ?, ?)", id, readings[i], times[i]);
        }
        return id;
    }

    /**
     * Returns the raw body decoded as UTF-8, because the day and month computation endpoints
     * answer with plain text, not JSON.
     */
    private String run(String url) throws Exception {
        return mvc.perform(MockMvcRequestBuilders.get(url)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    /**
     * Sums amount per meter for one day or month. Comparing the result with Map.of also requires
     * that no other meter has a row. table and column are joined into the SQL text and are only
     * ever given fixed names.
     */
    private Map<Integer, Double> usage(String table, String column, String value) {
        Map<Integer, Double> map = new HashMap<>();
        jdbc.query("SELECT meter_id, SUM(amount) FROM " + table + " WHERE " + column + " = ? GROUP BY meter_id",
                rs -> { map.put(rs.getInt(1), rs.getDouble(2)); }, value);
        return map;
    }

    private void computeMonth() throws Exception {
        run("/api/wechat/insertDayMeter?day=" + D1);
        // The run without a day parameter comes before the explicit D2 run. Because reruns replace
        // rows, the final D2 rows come from that explicit run.
        run("/api/wechat/insertDayMeter");
        run("/api/wechat/insertDayMeter?day=" + D2);
        run("/api/wechat/insertMonthMeter");
    }

    @Test
    void insertDayMeterStoresUseSincePreviousReadingAndReplacesOnRerun() throws Exception {
        assertEquals("插入完毕", run("/api/wechat/insertDayMeter?day=" + D1));
        assertEquals(Map.of(w1, 2.0, w2, 1.0, e1, 10.0, e2, 5.0), usage("smart_meter_day", "day", D1));
        // A later D1 reading of 115 raises e1's D1 usage from 10 to 15 (115 - 100).
        jdbc.update("INSERT INTO smart_meter_record (meter_id, reading, read_time) VALUES (?, 115, ?)", e1, D1 + " 23:00:00");
        //前一天晚上的读数：当天用量从它算起
        jdbc.update("INSERT INTO smart_meter_record (meter_id, reading, read_time) VALUES (?, 0, ?)", w1, LocalDate.parse(D1).minusDays(1) + " 20:00:00");
        run("/api/wechat/insertDayMeter?day=" + D1);
        // w1 now starts from the previous evening's 0, giving 3 - 0 = 3 instead of 3 - 1 = 2. The
        // other meters keep their values.
        assertEquals(Map.of(w1, 3.0, w2, 1.0, e1, 15.0, e2, 5.0), usage("smart_meter_day", "day", D1));
        // The rerun replaced the four D1 rows instead of adding new ones.
        assertEquals(4, jdbc.queryForObject("SELECT COUNT(*) FROM smart_meter_day", Integer.class));
    }

    @Test
    void insertMonthMeterSumsDaysAndReplacesOnRerun() throws Exception {
        computeMonth();
        assertEquals("插入完毕", run("/api/wechat/insertMonthMeter?month=" + MONTH));
        // Each month value is the sum of the D1 and D2 day values: w1 2 + 1, w2 1 + 8, e1 10 + 20,
        // e2 5 + 45.
        assertEquals(Map.of(w1, 3.0, w2, 9.0, e1, 30.0, e2, 50.0), usage("smart_meter_month", "month", MONTH));
        assertEquals(4, jdbc.queryForObject("SELECT COUNT(*) FROM smart_meter_month", Integer.class));
    }

    @Test
    void rankingsHighestFirst() throws Exception {
        computeMonth();
        // The month ranking has one entry per user. Its amounts, 50 then 30, equal the electricity
        // month totals of e2 and e1, not water plus electricity.
        JSONArray month = get("/api/wechat/getUserIdTj").getJSONArray("data");
        assertEquals(2, month.size());
        assertEquals(u2, month.getJSONObject(0).getIntValue("userId"));
        assertEquals("乙", month.getJSONObject(0).getString("userName"));
        assertEquals(50.0, month.getJSONObject(0).getDoubleValue("amount"));
        assertEquals(30.0, month.getJSONObject(1).getDoubleValue("amount"));
        //今天是 D1 时甲领先（水2 电10），是 D2 时乙领先（水8 电45）
        JSONObject today = get("/api/wechat/getUserIdTjt").getJSONObject("data");
        boolean first = TODAY.equals(D1);
        assertEquals(first ? u1 : u2, today.getJSONArray("water").getJSONObject(0).getIntValue("userId"));
        assertEquals(first ? 2.0 : 8.0, today.getJSONArray("water").getJSONObject(0).getDoubleValue("amount"));
        assertEquals(first ? 10.0 : 45.0, today.getJSONArray("elc").getJSONObject(0).getDoubleValue("amount"));
        // The second electricity entry is the runner-up: u2's 5 on D1, or u1's 20 on D2.
        assertEquals(first ? 5.0 : 20.0, today.getJSONArray("elc").getJSONObject(1).getDoubleValue("amount"));
    }

    @Test
    void dailyLinesAndMonthlyTotals() throws Exception {
        computeMonth();
        // d2 is the zero-based index of D2 within the month, matching the position in the daily
        // arrays.
        int d2 = LocalDate.parse(D2).getDayOfMonth() - 1;
        JSONObject water = get("/api/wechat/getWaterTj").getJSONObject("data");
        // The days array has one entry per calendar day of the month, not only days with data.
        assertEquals(LocalDate.parse(D1).lengthOfMonth(), water.getJSONArray("days").size());
        assertEquals(D2, water.getJSONArray("days").getString(d2));
        // Per-day totals across both users: water 2 + 1 = 3 on D1 and 1 + 8 = 9 on D2; electricity
        // below is 10 + 5 = 15 and 20 + 45 = 65.
        assertEquals(3.0, water.getJSONArray("values").getDoubleValue(0));
        assertEquals(9.0, water.getJSONArray("values").getDoubleValue(d2));
        JSONArray elc = get("/api/wechat/getElcTj").getJSONObject("data").getJSONArray("values");
        assertEquals(15.0, elc.getDoubleValue(0));
        assertEquals(65.0, elc.getDoubleValue(d2));
        JSONArray monWater = get("/api/wechat/getMonWater").getJSONArray("data");
        JSONArray monElc = get("/api/wechat/getMonElc").getJSONArray("data");
        int m = LocalDate.parse(D1).getMonthValue();
        // The monthly arrays run from January to the current month, so this month sits at index m
        // - 1. Water is 3 + 9 = 12 and electricity is 30 + 50 = 80.
        assertEquals(m, monWater.size());
        assertEquals(MONTH, monWater.getJSONObject(m - 1).getString("month"));
        assertEquals(12.0, monWater.getJSONObject(m - 1).getDoubleValue("amount"));
        assertEquals(80.0, monElc.getJSONObject(m - 1).getDoubleValue("amount"));
    }

    @Test
    void pagesFilterByBody() throws Exception {
        computeMonth();
        // Paging values go in the query string, while the filters go in the JSON body.
        JSONObject page = post("/api/wechat/getMeterMonthPage?currentPage=1&pageCount=10", Map.of("userId", u2, "type", 2))
                .getJSONObject("data");
        assertEquals(1, page.getIntValue("total"));
        assertEquals(50.0, page.getJSONArray("list").getJSONObject(0).getDoubleValue("amount"));
        // Two electricity meters over two days give 4 rows. A page size of 3 returns 3 of them,
        // while total still counts 4.
        page = post("/api/wechat/getMeterDayPage?currentPage=1&pageCount=3", Map.of("type", 2)).getJSONObject("data");
        assertEquals(4, page.getIntValue("total"));
        assertEquals(3, page.getJSONArray("list").size());
        // u1 on D1 has one water row and one electricity row. userName is not stored in the day
        // table, so the endpoint must supply it from smart_user.
        page = post("/api/wechat/getMeterDayPage?currentPage=1&pageCount=10", Map.of("userId", u1, "day", D1)).getJSONObject("data");
        assertEquals(2, page.getIntValue("total"));
        assertEquals("甲", page.getJSONArray("list").getJSONObject(0).getString("userName"));
    }

    @Test
    void positionIsTrackOfSmallSteps() throws Exception {
        JSONArray track = get("/api/wechat/getPosition").getJSONArray("data");
        assertTrue(track.size() > 1);
        for (int i = 1; i < track.size(); i++) {
            for (int k = 0; k < 2; k++) {
                // Each point is an array of two coordinates, and every step between neighbouring
                // points may move at most 0.0006 in either coordinate.
                double step = track.getJSONArray(i).getDoubleValue(k) - track.getJSONArray(i - 1).getDoubleValue(k);
                assertTrue(Math.abs(step) <= 0.0006, track.toString());
            }
        }
    }
}

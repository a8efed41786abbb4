/*
 * Manages data sync tasks built in three wizard steps, each with insert and update entries: basic
 * details, column mapping, then schedule; step two needs a stored task, while step three and job
 * start need the saved mapping. The row's activation column (0 stopped, 1 running, 2 paused) is
 * kept in line with Quartz jobs through mark, startJob and stopJob, and updates stop the job,
 * save, restart from the re-read row and pause it again if it was paused. It also runs queries on
 * configured data sources through DBUtil to list columns, tables and views, and pages tasks and
 * their error records.
 */
package com.template.services.impl;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.template.common.utils.CommonUtil;
import com.template.common.utils.DBUtil;
import com.template.common.utils.QuartzJobUtils;
import com.template.mapper.SmartDataSourceMapper;
import com.template.mapper.SmartDataTaskMapper;
import com.template.model.pojo.SmartDataSourceJobParams;
import com.template.model.pojo.SmartDataTask;
import com.template.model.pojo.SmartDataTaskErr;
import com.template.model.result.PageUtils;
import com.template.services.SmartDataTaskService;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.quartz.Scheduler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 数据同步任务服务类：任务向导、定时任务（Quartz）与运行日志
 */
@Service
public class SmartDataTaskServiceImpl extends ServiceImpl<SmartDataTaskMapper, SmartDataTask> implements SmartDataTaskService {

    @Autowired
    private SmartDataTaskMapper smartDataTaskMapper;

    @Autowired
    private SmartDataSourceMapper smartDataSourceMapper;

    /**
     * Quartz scheduler shared by every job operation; pause, resume, delete and one-off runs
     * address the job by task name, so a rename is handled by stopping under the old name and
     * starting under the new one in saveTask1.
     */
    @Autowired
    private Scheduler scheduler;

    private static final String NOT_EXIST = "当前任务不存在！";

    /**
     * Each insert/update pair shares one saver per wizard step; the flag decides whether the
     * stored row is required and whether a running job is stopped and restarted around the save.
     */
    @Override
    public Map<String, Object> insertSmartDataTask1(SmartDataTask smartDataTask) {
        return saveTask1(smartDataTask, false);
    }

    @Override
    public Map<String, Object> insertSmartDataTask2(JSONObject json) {
        return saveTask2(json, false);
    }

    @Override
    public Map<String, Object> insertSmartDataTask3(SmartDataTask smartDataTask) {
        return saveTask3(smartDataTask, false);
    }

    @Override
    public Map<String, Object> updateSmartDataTaskById1(SmartDataTask smartDataTask) {
        return saveTask1(smartDataTask, true);
    }

    @Override
    public Map<String, Object> updateSmartDataTaskById2(JSONObject json) {
        return saveTask2(json, true);
    }

    @Override
    public Map<String, Object> updateSmartDataTaskById3(SmartDataTask smartDataTask) {
        return saveTask3(smartDataTask, true);
    }

    /**
     * 任务基本信息：名称不重复，部门、源与目标数据源存在，目标表为 表名[注释]；新任务为停止状态
     */
    private Map<String, Object> saveTask1(SmartDataTask task, boolean update) {
        // On update the stored row is loaded before any change so that an unknown id is rejected
        // and the old activation state and job name are known when the job is stopped.
        SmartDataTask stored = update ? getSmartById(task.getTkId()) : null;
        if (update && stored == null) return fail(NOT_EXIST);
        if (!StringUtils.hasText(task.getTkName())) return fail("【任务名称】不能为空！");
        Integer tkId = task.getTkId();
        // The duplicate-name query sees id 0 on insert and the task's own id on update; the
        // caller's id is put back right after so the insert or update below uses it unchanged.
        task.setTkId(update ? tkId : Integer.valueOf(0));
        int repeat = smartDataTaskMapper.isRepeatTaskName(task);
        task.setTkId(tkId);
        if (repeat > 0) return fail("【任务名称】已存在！");
        if (smartDataTaskMapper.isHaveDepartmentById(task.getTkDtId()) == 0) return fail("选择的【所属部门】不存在！");
        if (task.getTkDsIdSource() == null || smartDataSourceMapper.selectById(task.getTkDsIdSource()) == null) {
            return fail("选择的【源数据源】不存在！");
        }
        if (task.getTkDsIdDestination() == null || smartDataSourceMapper.selectById(task.getTkDsIdDestination()) == null) {
            return fail("选择的【目标数据源】不存在！");
        }
        if (!StringUtils.hasText(task.getTkSql())) return fail("【源数据SQL】不能为空！");
        // Only the presence of '[' is checked, matching the name[comment] strings that tablesOf
        // returns for base tables.
        if (task.getTkDestTable() == null || !task.getTkDestTable().contains("[")) return fail("【目标表】应为：表名[注释]！");
        if (!update) {
            // A new task starts stopped and not deleted; scheduling only happens in step three,
            // and the response carries the id read back from the task after insert.
            task.setTkActivation(0);
            task.setTkDeleted(0);
            if (smartDataTaskMapper.insert(task) == 0) return fail("添加失败");
            return CommonUtil.getReturnMap("0", task.getTkId());
        }
        // Nulling these flags keeps updateById from writing them under the MyBatis-Plus default of
        // skipping null fields, so only stopJob, startJob and pauseJob change the state.
        task.setTkActivation(null);
        task.setTkDeleted(null);
        boolean paused = Integer.valueOf(2).equals(stored.getTkActivation());
        // Order matters: note the paused state, stop the job (which marks 0), save, then start
        // from a fresh read so the new name, SQL or cron is scheduled; pauseJob reloads by id and
        // so pauses the job under its new name. A task with no existing job is left stopped.
        boolean running = stopJob(stored);
        int result = smartDataTaskMapper.updateById(task);
        if (running) startJob(getSmartById(tkId));
        if (running && paused) pauseJob(stored);
        return result > 0 ? CommonUtil.getReturnMap("0", "修改成功") : fail("修改失败");
    }

    /**
     * 字段配置：{tkId, tkColRelationship:[{colSource, colDestination, isUpdatePrimaryKey}]}，isUpdatePrimaryKey为1的是主键
     */
    private Map<String, Object> saveTask2(JSONObject json, boolean update) {
        // Both entries need an existing task; the id comes from the JSON body and a missing id
        // reads as not existing.
        SmartDataTask stored = getSmartById(json.getInteger("tkId"));
        if (stored == null) return fail(NOT_EXIST);
        JSONArray cols;
        try {
            // Malformed text becomes null and is reported as a format error instead of escaping as
            // an exception.
            cols = JSONArray.parseArray(json.getString("tkColRelationship"));
        } catch (RuntimeException e) {
            cols = null;
        }
        if (cols == null) return fail("【字段配置】格式错误！");
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < cols.size(); i++) {
            JSONObject col = cols.getJSONObject(i);
            // Entries without the flag get 0, and that default is also written into the JSON that
            // is stored.
            col.putIfAbsent("isUpdatePrimaryKey", 0);
            // Example: [{colSource:a, colDestination:id, isUpdatePrimaryKey:1}, {colSource:b,
            // colDestination:name}] gives keys [id]; with both entries flagged, or neither, the
            // next check fails because a key and a non-key column are both needed.
            if (col.getIntValue("isUpdatePrimaryKey") == 1) keys.add(col.getString("colDestination"));
        }
        if (keys.isEmpty() || keys.size() == cols.size()) return fail("【字段配置】需要主键字段和非主键字段！");
        boolean paused = Integer.valueOf(2).equals(stored.getTkActivation());
        // The && keeps stopJob from running on insert, so adding the mapping never touches
        // scheduling; on update the job is restarted only if a job was actually removed.
        boolean running = update && stopJob(stored);
        smartDataTaskMapper.insertColRelationship(stored.getTkId(), cols.toJSONString());
        // Key names are stored comma-joined, e.g. [id, code] becomes id,code.
        stored.setTkSwappedPrimaryKeys(String.join(",", keys));
        smartDataTaskMapper.saveSwappedPrimaryKeys(stored);
        if (running) startJob(getSmartById(stored.getTkId()));
        if (running && paused) pauseJob(stored);
        return CommonUtil.getReturnMap("0", update ? "修改成功" : "添加成功");
    }

    /**
     * 定时信息：cron与运行方式（1自动），保存下次执行时间；自动运行的任务创建定时任务
     */
    private Map<String, Object> saveTask3(SmartDataTask task, boolean update) {
        // Reads the column mapping from the stored row, so step two must have been saved first.
        SmartDataTask stored = getSmartById(task.getTkId());
        if (stored == null) return fail(NOT_EXIST);
        if (stored.getTkColRelationship() == null) return fail("请先完成【字段配置】！");
        // A cron is valid when a next fire time can be computed; that time is saved with it and
        // refreshed whenever the task is marked running.
        String nextExeTime = nextExeTime(task.getTkCron());
        if (nextExeTime == null) return fail("【cron表达式】无效！");
        // The job is stopped on update whatever the new run mode, so switching to manual leaves
        // the task stopped; the paused state is restored only for automatic mode.
        boolean paused = update && Integer.valueOf(2).equals(stored.getTkActivation());
        if (update) stopJob(stored);
        // A new entity holding just the id, cron, run mode and next time limits updateById to
        // those columns.
        SmartDataTask change = new SmartDataTask();
        change.setTkId(stored.getTkId());
        change.setTkCron(task.getTkCron());
        change.setTkManualOrAuto(task.getTkManualOrAuto());
        change.setTkNextExeTime(nextExeTime);
        smartDataTaskMapper.updateById(change);
        // Only run mode 1 creates a Quartz job; if creation fails its result is returned as is,
        // after the cron has already been saved.
        if (Integer.valueOf(1).equals(task.getTkManualOrAuto())) {
            Map<String, Object> started = startJob(getSmartById(stored.getTkId()));
            if (!"0".equals(started.get("code"))) return started;
            if (paused) pauseJob(stored);
        }
        return CommonUtil.getReturnMap("0", update ? "修改成功" : "添加成功");
    }

    /**
     * Any runtime exception from the utility is turned into null, which every caller treats as an
     * invalid cron.
     */
    private static String nextExeTime(String cron) {
        try {
            return QuartzJobUtils.getNextExeTime(cron);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Error responses carry code "1" and the message; success responses in this class use code
     * "0".
     */
    private static Map<String, Object> fail(String msg) {
        return CommonUtil.getReturnMap("1", msg);
    }

    /**
     * 标记任务状态：0停止 1运行 2暂停
     */
    private void mark(SmartDataTask task, int activation) {
        // The in-memory task is changed as well, so later calls that reuse it see the new state;
        // only the running state recomputes the next execution time from the task's cron.
        task.setTkActivation(activation);
        if (activation == 1) task.setTkNextExeTime(nextExeTime(task.getTkCron()));
        smartDataTaskMapper.markTaskById(task);
    }

    private Map<String, Object> startJob(SmartDataTask task) {
        // Checks both earlier steps on the given row, then marks it running only when the
        // scheduler returns code "0"; otherwise the row's state is left as it was.
        if (task.getTkColRelationship() == null) return fail("请先完成【字段配置】！");
        if (nextExeTime(task.getTkCron()) == null) return fail("请先完成【定时信息】！");
        Map<String, Object> result = QuartzJobUtils.createScheduleJob(scheduler, task);
        if ("0".equals(result.get("code"))) mark(task, 1);
        return result;
    }

    /**
     * 删除定时任务并标记为停止（运行中的任务读到0后停止），返回定时任务是否存在过
     */
    private boolean stopJob(SmartDataTask task) {
        // The row is marked stopped even if no job existed or deletion failed; the return value,
        // whether deletion reported success, tells update paths whether to restart.
        Map<String, Object> result = QuartzJobUtils.deleteScheduleJob(scheduler, task.getTkName());
        mark(task, 0);
        return "0".equals(result.get("code"));
    }

    @Override
    public PageUtils<SmartDataTask> queryPageSmartDataTasks(int pageNum, int pageSize, SmartDataTask t) {
        QueryWrapper<SmartDataTask> queryWrapper = new QueryWrapper<>();
        // The deleted flag defaults to 0, so deleted tasks are listed only when tkDeleted is sent;
        // every other filter applies only when its field is set, the name by partial match, and
        // results come newest id first.
        queryWrapper.eq("tk_deleted", t.getTkDeleted() == null ? 0 : t.getTkDeleted())
                .like(StringUtils.hasText(t.getTkName()), "tk_name", t.getTkName())
                .eq(t.getTkDtId() != null, "tk_dt_id", t.getTkDtId())
                .eq(t.getTkDsIdSource() != null, "tk_ds_id_source", t.getTkDsIdSource())
                .eq(t.getTkDsIdDestination() != null, "tk_ds_id_destination", t.getTkDsIdDestination())
                .eq(t.getTkSyncPolicy() != null, "tk_sync_policy", t.getTkSyncPolicy())
                .eq(t.getTkExchangeType() != null, "tk_exchange_type", t.getTkExchangeType())
                .eq(t.getTkManualOrAuto() != null, "tk_manual_or_auto", t.getTkManualOrAuto())
                .eq(t.getTkActivation() != null, "tk_activation", t.getTkActivation())
                .orderByDesc("tk_id");
        // Paged with the MyBatis-Plus Page here, whereas the error list below uses PageHelper.
        return new PageUtils<>(smartDataTaskMapper.selectPage(new Page<>(pageNum, pageSize), queryWrapper));
    }

    /**
     * type：1逻辑删除 2物理删除 0还原；删除时停止定时任务
     */
    @Override
    public Map<String, Object> deleteSmartDataTaskById(int id, int type) {
        SmartDataTask stored = getSmartById(id);
        if (stored == null) return fail("当前数据不存在，删除失败！");
        // Type 0 restores the row and leaves scheduling alone; types 1 and 2 stop the job first so
        // no Quartz job outlives its task; any other value fails before anything changes.
        if (type == 0) {
            return smartDataTaskMapper.restoreLogicDeleteMarkTaskById(id) > 0
                    ? CommonUtil.getReturnMap("0", "还原成功") : fail("还原失败");
        }
        if (type != 1 && type != 2) return fail("删除失败");
        stopJob(stored);
        int result = type == 1 ? smartDataTaskMapper.logicDeleteMarkTaskById(id) : smartDataTaskMapper.physicsDeleteMarkTaskById(id);
        return result > 0 ? CommonUtil.getReturnMap("0", "删除成功") : fail("删除失败");
    }

    @Override
    public PageInfo<SmartDataTaskErr> queryPageSmartDataTaskErr(int pageNum, int pageSize, Integer taskId, String startTime, String endTime) {
        // PageHelper pages only the next query on this thread, so startPage must come directly
        // before the mapper call.
        PageHelper.startPage(pageNum, pageSize);
        return new PageInfo<>(smartDataTaskMapper.selectPageOrderByDatetimeDesc(taskId, startTime, endTime));
    }

    @Override
    public SmartDataTask getSmartById(int id) {
        return smartDataTaskMapper.selectById(id);
    }

    /**
     * Null-safe form used internally; a null id gives null, which callers report as a missing
     * task.
     */
    private SmartDataTask getSmartById(Integer id) {
        return id == null ? null : getSmartById(id.intValue());
    }

    @Override
    public Map<String, Object> createJob(SmartDataTask smartDataTask) {
        SmartDataTask stored = getSmartById(smartDataTask.getTkId());
        // Only the id from the request is used; the job is built from the stored row.
        return stored == null ? fail(NOT_EXIST) : startJob(stored);
    }

    @Override
    public Map<String, Object> pauseJob(SmartDataTask smartDataTask) {
        SmartDataTask stored = getSmartById(smartDataTask.getTkId());
        if (stored == null) return fail(NOT_EXIST);
        // The row is marked paused only if the scheduler reports success.
        Map<String, Object> result = QuartzJobUtils.pauseScheduleJob(scheduler, stored.getTkName());
        if ("0".equals(result.get("code"))) mark(stored, 2);
        return result;
    }

    @Override
    public Map<String, Object> resumeJob(SmartDataTask smartDataTask) {
        SmartDataTask stored = getSmartById(smartDataTask.getTkId());
        if (stored == null) return fail(NOT_EXIST);
        // Resuming marks the row running, which also refreshes its next execution time.
        Map<String, Object> result = QuartzJobUtils.resumeScheduleJob(scheduler, stored.getTkName());
        if ("0".equals(result.get("code"))) mark(stored, 1);
        return result;
    }

    /**
     * 按请求中的cron（未给出时用已保存的）刷新定时任务，并保存cron
     */
    @Override
    public Map<String, Object> updateJob(SmartDataTask smartDataTask) {
        SmartDataTask stored = getSmartById(smartDataTask.getTkId());
        if (stored == null) return fail(NOT_EXIST);
        // The request cron overrides the stored one in memory, is checked before the scheduler is
        // touched, and is saved only after the scheduler accepts it.
        if (smartDataTask.getTkCron() != null) stored.setTkCron(smartDataTask.getTkCron());
        if (nextExeTime(stored.getTkCron()) == null) return fail("【cron表达式】无效！");
        Map<String, Object> result = QuartzJobUtils.updateScheduleJob(scheduler, stored);
        if ("0".equals(result.get("code"))) {
            mark(stored, 1);
            // Marking running already recomputed the next time from the new cron; this update
            // stores the cron itself.
            SmartDataTask change = new SmartDataTask();
            change.setTkId(stored.getTkId());
            change.setTkCron(stored.getTkCron());
            smartDataTaskMapper.updateById(change);
        }
        return result;
    }

    @Override
    public Map<String, Object> deleteJob(SmartDataTask smartDataTask) {
        SmartDataTask stored = getSmartById(smartDataTask.getTkId());
        if (stored == null) return fail(NOT_EXIST);
        Map<String, Object> result = QuartzJobUtils.deleteScheduleJob(scheduler, stored.getTkName());
        // Unlike stopJob, the row is marked stopped only when deletion succeeds, so a failure
        // leaves its state unchanged.
        if ("0".equals(result.get("code"))) mark(stored, 0);
        return result;
    }

    @Override
    public Map<String, Object> runOnceJob(SmartDataTask smartDataTask) {
        SmartDataTask stored = getSmartById(smartDataTask.getTkId());
        // Triggers the job by task name without changing the stored state.
        return stored == null ? fail(NOT_EXIST) : QuartzJobUtils.runOnce(scheduler, stored.getTkName());
    }

    /**
     * 在源数据源上执行查询（请求体 {tkDsIdSource, tkSql}），返回列名或数据库的错误信息
     */
    @Override
    public Map<String, Object> testSql(String sql) {
        JSONObject json;
        try {
            // The argument is the raw request body, parsed here; unparseable text is treated like
            // a missing query.
            json = JSON.parseObject(sql);
        } catch (RuntimeException e) {
            json = null;
        }
        if (json == null || !StringUtils.hasText(json.getString("tkSql"))) return fail("【源数据SQL】不能为空！");
        // LIMIT 0 lets the database check the query and return column metadata without rows;
        // labels honour aliases, so SELECT a AS x yields x.
        return query(json.getInteger("tkDsIdSource"), json.getString("tkSql") + " LIMIT 0", rs -> {
            List<String> columns = new ArrayList<>();
            ResultSetMetaData metaData = rs.getMetaData();
            for (int i = 1; i <= metaData.getColumnCount(); i++) {
                columns.add(metaData.getColumnLabel(i));
            }
            return columns;
        });
    }

    @Override
    public Map<String, Object> getDepart() {
        return CommonUtil.getReturnMap("0", smartDataSourceMapper.getDepart());
    }

    @Override
    public Map<String, Object> getSyncPolicy() {
        // Fixed list with one policy, id 1.
        return CommonUtil.getReturnMap("0", JSON.parseArray("[{\"id\":1,\"name\":\"增量同步（插入新数据，更新已有数据）\"}]"));
    }

    @Override
    public Map<String, Object> getExchangeType() {
        // Fixed list of three exchange types with ids 1 to 3.
        return CommonUtil.getReturnMap("0", JSON.parseArray("[{\"id\":1,\"name\":\"XXL-JOB\"},{\"id\":2,\"name\":\"Kettle\"},{\"id\":3,\"name\":\"SQL\"}]"));
    }

    @Override
    public Map<String, Object> getTables(String dataSourceId) {
        return tablesOf(dataSourceId, "BASE TABLE");
    }

    @Override
    public Map<String, Object> getViews(String dataSourceId) {
        return tablesOf(dataSourceId, "VIEW");
    }

    /**
     * 数据源（请求体为其id）中的表（表名[注释]）或视图
     */
    private Map<String, Object> tablesOf(String dataSourceId, String type) {
        // The body is cut down to its digits, so "12" or 12 with a trailing newline both give 12;
        // a body without digits is treated as no data source.
        String id = dataSourceId == null ? "" : dataSourceId.replaceAll("[^0-9]", "");
        // Tables of the connection's default schema are listed, with the type fixed to BASE TABLE
        // or VIEW by getTables and getViews.
        return query(id.isEmpty() ? null : Integer.valueOf(id), "SELECT TABLE_NAME, TABLE_COMMENT FROM information_schema.TABLES"
                + " WHERE TABLE_SCHEMA = DATABASE() AND TABLE_TYPE = '" + type + "' ORDER BY TABLE_NAME", rs -> {
            List<String> names = new ArrayList<>();
            while (rs.next()) {
                // Base tables come back as name[comment], e.g. user[users], the form saveTask1
                // expects for the destination table; views come back as bare names.
                names.add("VIEW".equals(type) ? rs.getString(1) : rs.getString(1) + "[" + rs.getString(2) + "]");
            }
            return names;
        });
    }

    /**
     * Turns the open result set into the response data; an SQLException it throws becomes an error
     * response in query.
     */
    private interface ResultReader {
        Object read(ResultSet rs) throws SQLException;
    }

    /**
     * 用DBUtil在数据源上执行查询，reader读取结果；失败时返回数据库的错误信息
     */
    private Map<String, Object> query(Integer dsId, String sql, ResultReader reader) {
        // A null id or unknown data source fails before any connection is opened.
        SmartDataSourceJobParams ds = dsId == null ? null : smartDataSourceMapper.getDataSourceInfo(dsId);
        if (ds == null) return fail("选择的【数据源】不存在！");
        DBUtil db = new DBUtil(ds.getDsUrl(), ds.getDsUser(), ds.getDsPassword(), ds.getDsClsDriver(), null);
        Map<String, Object> conn = db.getConnection();
        // DBUtil answers with code/msg maps: on failure its map is returned as is, on success msg
        // holds the Connection.
        if ("1".equals(conn.get("code"))) return conn;
        Connection connection = (Connection) conn.get("msg");
        Map<String, Object> query = db.query(connection, sql);
        // A failed query closes the connection here because the cleanup in the finally block below
        // is only reached on success.
        if ("1".equals(query.get("code"))) {
            db.closeConnection(connection);
            return query;
        }
        // On success msg is a map with the result set under rs and its statement under stmt; the
        // finally block closes both and the connection whether reading returns or throws.
        Map<String, Object> rsMap = (Map<String, Object>) query.get("msg");
        ResultSet rs = (ResultSet) rsMap.get("rs");
        try {
            return CommonUtil.getReturnMap("0", reader.read(rs));
        } catch (SQLException e) {
            return fail(e.getMessage());
        } finally {
            db.closeResultSet(rs);
            db.closeStatement((Statement) rsMap.get("stmt"));
            db.closeConnection(connection);
        }
    }

    @Override
    public Map<String, Object> deleteSmartDataTaskErrByIds(JSONObject json) {
        JSONArray ids = json.getJSONArray("ids");
        // A missing or empty id array fails without a query; ids are converted to Long for the
        // mapper, and success needs at least one deleted row.
        if (ids == null || ids.isEmpty()) return fail("删除失败");
        int result = smartDataTaskMapper.deleteSmartDataTaskErrByIds(ids.toList(Long.class));
        return result > 0 ? CommonUtil.getReturnMap("0", "删除成功") : fail("删除失败");
    }
}

/*
 * Runs a scheduled Quartz job that copies rows from a source database table into a destination
 * table. executeInternal takes the task from the job data map, loads both data sources and picks a
 * handler by the source driver name. The MySQL handler records the next run time and opens both
 * connections. It then turns the task's JSON column mapping into numbered key and value columns
 * and walks source and destination page by page in primary-key order. A page whose hash differs is
 * upserted row by row through executeMysqlInsertOrUpdateTask, and progress and failures are
 * written through saveErrorMsg.
 */
package com.template.controller;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.template.annotation.PassToken;
import com.template.common.utils.CommonUtil;
import com.template.common.utils.DBUtil;
import com.template.common.utils.QuartzJobUtils;
import com.template.mapper.SmartDataSourceMapper;
import com.template.mapper.SmartDataTaskMapper;
import com.template.model.pojo.SmartDataSourceJobParams;
import com.template.model.pojo.SmartDataTask;
import com.template.model.pojo.SmartDataTaskErr;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobKey;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.quartz.QuartzJobBean;
import org.springframework.stereotype.Component;

@Component
public class Task extends QuartzJobBean {
    /**
     * Used for the activation poll, the error and status records, and the next-run-time lookup and
     * update.
     */
    @Autowired
    private SmartDataTaskMapper smartDataTaskMapper;
    /**
     * Resolves a data source id into its driver, URL, credentials and other connection settings.
     */
    @Autowired
    private SmartDataSourceMapper smartDataSourceMapper;


    /**
     * Gathers the connection settings and task options into locals, then hands them to the handler
     * that matches the source driver.
     */
    @PassToken
    @Override
    protected void executeInternal(JobExecutionContext jobExecutionContext) {
        // 获取JobDetail对象，它包含了关于Job的信息
        JobDetail jobDetail = jobExecutionContext.getJobDetail();
        // 从JobDetail获取Job Key
        JobKey key = jobDetail.getKey();
        // 获取JobDataMap，它可以包含一些数据供Job执行使用
        JobDataMap jobDataMap = jobDetail.getJobDataMap();
        // 从JobDataMap获取SmartDataTask对象
        SmartDataTask smartDataTask = (SmartDataTask) jobDataMap.get("smartDataTask");
        // 获取任务的数据源ID
        Integer tkDsIdSource = smartDataTask.getTkDsIdSource();
        // Source and destination are separate data source ids and may point at different servers.
        Integer tkDsIdDestination = smartDataTask.getTkDsIdDestination();
        // 获取任务数据源的信息
        SmartDataSourceJobParams dsSourceInfo = smartDataSourceMapper.getDataSourceInfo(tkDsIdSource);
        // Both lookups must return a record, because the getters below are called on the results
        // with no null check.
        SmartDataSourceJobParams dsDestinationInfo = smartDataSourceMapper.getDataSourceInfo(tkDsIdDestination);

        // 数据源连接参数及任务配置
        String sourceDriver = dsSourceInfo.getDsClsDriver();
        String sourceUrl = dsSourceInfo.getDsUrl();
        String sourceUser = dsSourceInfo.getDsUser();
        String sourcePassword = dsSourceInfo.getDsPassword();
        String sourceSql = smartDataTask.getTkSql();
        String destinationDriver = dsDestinationInfo.getDsClsDriver();
        String destinationUrl = dsDestinationInfo.getDsUrl();
        String destinationUser = dsDestinationInfo.getDsUser();
        String destinationPassword = dsDestinationInfo.getDsPassword();
        // Keeps the text before the first "[" as the table name, so "orders[label]" becomes
        // "orders"; the value must contain "[", otherwise indexOf returns -1 and substring throws.
        String destinationTable = smartDataTask.getTkDestTable().substring(0, smartDataTask.getTkDestTable().indexOf("["));
        Integer tkId = smartDataTask.getTkId();
        String colRelationship = smartDataTask.getTkColRelationship();
        // When this is 0, connection, query and write failures are recorded through saveErrorMsg;
        // stop, pause, hash-pass SQL errors and the final summary are recorded either way.
        Integer rsIncorrectData = smartDataTask.getTkRsIncorrectData();
        // 0 selects optCfgDefaultRsNum as the page size and any other value selects optCfgRsNum;
        // these Integers are unboxed at the call below, so they must not be null.
        Integer optCfgAutoManual = smartDataTask.getTkOptCfgAutoManual();
        Integer optCfgRsNum = smartDataTask.getTkOptCfgRsNum();
        Integer optCfgDefaultRsNum = smartDataTask.getTkOptCfgDefaultRsNum();
        String dsSourceCharset = smartDataTask.getTkDsSourceCharset();
        String dsDestinationCharset = smartDataTask.getTkDsDestinationCharset();

        // 根据源数据库驱动类型执行相应的任务
        if (sourceDriver.toLowerCase().contains("mysql")) {
            executeMysqlExchangeTask(key, sourceDriver, sourceUrl, sourceUser, sourcePassword, sourceSql, destinationDriver, destinationUrl, destinationUser, destinationPassword, destinationTable, tkId, colRelationship, rsIncorrectData, optCfgRsNum, optCfgDefaultRsNum, optCfgAutoManual, dsSourceCharset, dsDestinationCharset);
        } else if (sourceDriver.toLowerCase().contains("oracle")) {
            executeOracleTask(jobExecutionContext);
        } else {
            executeOtherTask(jobExecutionContext);
        }
    }

    private void executeOracleTask(JobExecutionContext jobExecutionContext) {
    }

    private void executeOtherTask(JobExecutionContext jobExecutionContext) {

    }

    /**
     * Runs the whole exchange for one trigger and reports through saveErrorMsg instead of
     * throwing; both connections stay open across all pages and are closed at the end.
     */
    private void executeMysqlExchangeTask(JobKey key, String sourceDriver, String sourceUrl, String sourceUser, String sourcePassword, String sourceSql, String destinationDriver, String destinationUrl, String destinationUser, String destinationPassword, String destinationTable, int tkId, String colRelationship, int rsIncorrectData, int optCfgRsNum, int optCfgDefaultRsNum, int optCfgAutoManual, String dsSourceCharset, String dsDestinationCharset) {
        // The formatted time stamps every message and is refreshed at the top of each page
        // iteration.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String datetime = dateFormat.format(date);
        // 保存【下次执行的时间】
        saveNextExeTime(tkId, datetime, key, rsIncorrectData);

        // 连接源数据库
        DBUtil sourceDbUtil = new DBUtil(sourceUrl, sourceUser, sourcePassword, sourceDriver, dsSourceCharset);
        // getConnection returns a map whose "code" is "1" on failure with the error text in "msg";
        // otherwise "msg" holds the Connection.
        Map<String, Object> sourceConnMap = sourceDbUtil.getConnection();
        // 如果源连接失败，则直接返回
        if ("1".equals(sourceConnMap.get("code"))) {
            if (rsIncorrectData == 0) {
                saveErrorMsg(tkId, datetime, sourceConnMap.get("msg").toString());
            }
            return;
        }
        Connection sourceConn = (Connection) sourceConnMap.get("msg");

        // 连接目标数据库
        DBUtil destinationDbUtil = new DBUtil(destinationUrl, destinationUser, destinationPassword, destinationDriver, dsDestinationCharset);
        Map<String, Object> destinationConnMap = destinationDbUtil.getConnection();
        if ("1".equals(destinationConnMap.get("code"))) {
            if (rsIncorrectData == 0) {
                saveErrorMsg(tkId, datetime, destinationConnMap.get("msg").toString());
            }
            // The source connection is already open at this point, so it is released before
            // returning.
            sourceDbUtil.closeConnection(sourceConn);
            return;
        }
        Connection destinationConn = (Connection) destinationConnMap.get("msg");

        // 解析字段映射关系
        JSONArray colRelationshipArray = JSONArray.parseArray(colRelationship);
        Map<String, String> colSourceMap = new HashMap<>();
        Map<String, String> colDestinationMap = new HashMap<>();
        int index = 1;
        int indexPk = 1;
        for (int i = 0; i < colRelationshipArray.size(); i++) {
            JSONObject colRelationshipObject = colRelationshipArray.getJSONObject(i);
            // getInteger yields an Integer that is unboxed here, so every mapping entry needs
            // isUpdatePrimaryKey.
            if (colRelationshipObject.getInteger("isUpdatePrimaryKey") == 1) {
                colSourceMap.put("colPrimaryKey" + indexPk, colRelationshipObject.getString("colSource"));
                colDestinationMap.put("colPrimaryKey" + indexPk, colRelationshipObject.getString("colDestination"));
                indexPk++;
            } else {
                colSourceMap.put("col" + index, colRelationshipObject.getString("colSource"));
                colDestinationMap.put("col" + index, colRelationshipObject.getString("colDestination"));
                index++;
            }
        }
        String sourceOrderBy = null;
        String destinationOrderBy = null;
        for (int i = 1; i < indexPk; i++) {
            // Accumulates "id ASC,ver ASC," for keys id and ver; the trailing comma is cut below.
            sourceOrderBy = (sourceOrderBy == null ? "" : sourceOrderBy) + colSourceMap.get("colPrimaryKey" + i) + " ASC,";
            destinationOrderBy = (destinationOrderBy == null ? "" : destinationOrderBy) + colDestinationMap.get("colPrimaryKey" + i) + " ASC,";
        }
        if (sourceOrderBy != null) {
            // The result is " ORDER BY id ASC,ver ASC", so both sides are read in the same key
            // order and page N of the source lines up with page N of the destination.
            sourceOrderBy = " ORDER BY " + sourceOrderBy.substring(0, sourceOrderBy.length() - 1);
            destinationOrderBy = " ORDER BY " + destinationOrderBy.substring(0, destinationOrderBy.length() - 1);
        }

        // page drives the LIMIT offset; the totals add up the counts returned by every upsert
        // pass.
        int page = 0;
        int totalInsert = 0;
        int totalUpdate = 0;
        while (true) {
            date = new Date();
            datetime = dateFormat.format(date);
            // 使用SmartDataTaskMapper的方法来检查任务的激活状态
            int tkActivation = smartDataTaskMapper.selectTkActivation(tkId);
            if (tkActivation == 0) {
                saveErrorMsg(tkId, datetime, "当前任务停止，需要手动启动！");
                break;  // 如果任务已停止，退出循环
            } else if (tkActivation == 2) {
                saveErrorMsg(tkId, datetime, "当前任务已暂停，需要手动恢复，手动恢复1秒后继续！");
                try {
                    // A paused task re-polls every second without advancing page, so it resumes at
                    // the same offset.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    saveErrorMsg(tkId, datetime, "线程休眠异常！" + e.getMessage());
                    // Restores the interrupt flag that catching InterruptedException cleared, then
                    // ends the loop.
                    Thread.currentThread().interrupt();
                    break;
                }
                continue;
            }

            String sourcePageSql;
            String destinationSql;
            if (optCfgAutoManual == 0) {
                // Offset is page times size, so size 500 on page 2 gives " LIMIT 1000,500"; the
                // task SQL gets ORDER BY and LIMIT appended, so it must accept those suffixes.
                sourcePageSql = sourceSql + sourceOrderBy + " LIMIT " + (page * optCfgDefaultRsNum) + "," + optCfgDefaultRsNum;
                // The destination is paged over the whole table with the same offsets and order as
                // the source.
                destinationSql = "SELECT * FROM " + destinationTable + destinationOrderBy + " LIMIT " + (page * optCfgDefaultRsNum) + "," + optCfgDefaultRsNum;
            } else {
                sourcePageSql = sourceSql + sourceOrderBy + " LIMIT " + (page * optCfgRsNum) + "," + optCfgRsNum;
                destinationSql = "SELECT * FROM " + destinationTable + destinationOrderBy + " LIMIT " + (page * optCfgRsNum) + "," + optCfgRsNum;
            }

            // 源查询
            Map<String, Object> sourceQuery = sourceDbUtil.query(sourceConn, sourcePageSql);
            if ("1".equals(sourceQuery.get("code"))) {
                if (rsIncorrectData == 0) {
                    saveErrorMsg(tkId, datetime, sourceQuery.get("msg").toString());
                }
                break;
            }
            Map<String, Object> sourceMapPage = (Map<String, Object>) sourceQuery.get("msg");
            ResultSet sourceRs = (ResultSet) sourceMapPage.get("rs");

            // 目标表查询
            Map<String, Object> destinationQuery = destinationDbUtil.query(destinationConn, destinationSql);
            if ("1".equals(destinationQuery.get("code"))) {
                if (rsIncorrectData == 0) {
                    saveErrorMsg(tkId, datetime, destinationQuery.get("msg").toString());
                }
                // The source page is already open, so it is closed before leaving the loop.
                sourceDbUtil.closeResultSet(sourceRs);
                sourceDbUtil.closeStatement((PreparedStatement) sourceMapPage.get("stmt"));
                break;
            }
            Map<String, Object> destinationMapPage = (Map<String, Object>) destinationQuery.get("msg");
            ResultSet destinationRs = (ResultSet) destinationMapPage.get("rs");

            // 数据比较逻辑
            int sourceHashCode = 0;
            int destinationHashCode = 0;
            boolean sourceHashCodeFlag = false;
            StringBuilder sourceBuilder = new StringBuilder();
            StringBuilder destinationBuilder = new StringBuilder();
            try {
                while (sourceRs.next()) {
                    sourceHashCodeFlag = true;
                    // 拼接主键列和普通列的值，用于计算哈希
                    for (int i = 1; i < indexPk; i++) {
                        // The destination side below appends the same columns in the same order,
                        // so matching pages build identical strings.
                        sourceBuilder.append(sourceRs.getString(colSourceMap.get("colPrimaryKey" + i)));
                    }
                    for (int i = 1; i < index; i++) {
                        sourceBuilder.append(sourceRs.getString(colSourceMap.get("col" + i)));
                    }
                }
                sourceHashCode = sourceBuilder.toString().hashCode();
                while (destinationRs.next()) {
                    for (int i = 1; i < indexPk; i++) {
                        destinationBuilder.append(destinationRs.getString(colDestinationMap.get("colPrimaryKey" + i)));
                    }
                    for (int i = 1; i < index; i++) {
                        destinationBuilder.append(destinationRs.getString(colDestinationMap.get("col" + i)));
                    }
                }
                destinationHashCode = destinationBuilder.toString().hashCode();
            } catch (SQLException e) {
                saveErrorMsg(tkId, datetime, e.getMessage());
                // The finally block still runs on this break, so both result sets and statements
                // are closed first.
                break;
            } finally {
                sourceDbUtil.closeResultSet(sourceRs);
                sourceDbUtil.closeStatement((PreparedStatement) sourceMapPage.get("stmt"));
                destinationDbUtil.closeResultSet(destinationRs);
                destinationDbUtil.closeStatement((PreparedStatement) destinationMapPage.get("stmt"));
            }

            // Differing hashes trigger an upsert, and the page advances only if it succeeds. Equal
            // hashes skip the page while the source still has rows, and end the exchange once a
            // source page comes back empty.
            if (sourceHashCode != destinationHashCode) {
                // 执行数据插入或更新逻辑
                Map<String, Object> returnMap = executeMysqlInsertOrUpdateTask(sourceDbUtil, destinationDbUtil, sourceConn, destinationConn, sourcePageSql, rsIncorrectData, tkId, datetime, indexPk, index, colSourceMap, colDestinationMap, destinationTable);
                if (returnMap.get("code").equals("0")) {
                    page++;
                    Map<String, Integer> counts = (Map<String, Integer>) returnMap.get("msg");
                    totalInsert += counts.get("totalInsert");
                    totalUpdate += counts.get("totalUpdate");
                    continue;
                }
                break;
            } else {
                if (sourceHashCodeFlag) {
                    page++;
                    continue;
                }
                break;
            }
        }
        // Written whatever rsIncorrectData is and however the loop ended, with insert and update
        // counts summed across all pages.
        saveErrorMsg(tkId, datetime, "数据交换完成，共交换数据 " + (totalInsert + totalUpdate) + " 条：插入：" + totalInsert + " 条，更新：" + totalUpdate + " 条");

        // Destination is released before source, the reverse of the order they were opened.
        if (destinationConn != null) {
            destinationDbUtil.closeConnection(destinationConn);
        }
        if (sourceConn != null) {
            sourceDbUtil.closeConnection(sourceConn);
        }
    }

    /**
     * Upserts every row of one source page into the destination table, matching rows by the mapped
     * key columns. It returns a map with code "0" and the insert and update counts, or code "1"
     * with a message. The first failed row ends the pass, and rows written before it stay written.
     */
    private Map<String, Object> executeMysqlInsertOrUpdateTask(DBUtil sourceDbUtil, DBUtil destinationDbUtil, Connection sourceConn, Connection destinationConn, String sourceSql, int rsIncorrectData, int tkId, String datetime, int indexPk, int index, Map<String, String> colSourceMap, Map<String, String> colDestinationMap, String destinationTable) {
        // 源查询
        Map<String, Object> sourceQuery = sourceDbUtil.query(sourceConn, sourceSql);
        if ("1".equals(sourceQuery.get("code"))) {
            if (rsIncorrectData == 0) {
                saveErrorMsg(tkId, datetime, sourceQuery.get("msg").toString());
            }
            return CommonUtil.getReturnMap("1", "执行源sql失败");
        }
        Map<String, Object> sourceMap = (Map<String, Object>) sourceQuery.get("msg");
        ResultSet sourceRs = (ResultSet) sourceMap.get("rs");
        PreparedStatement sourceStmt = (PreparedStatement) sourceMap.get("stmt");

        int totalInsert = 0;
        int totalUpdate = 0;
        try {
            while (sourceRs.next()) {
                // 值以参数传入：主键值、插入值、更新值（其后为主键值）
                List<String> primaryKeyValues = new ArrayList<>();
                List<String> insertValues = new ArrayList<>();
                List<String> updateValues = new ArrayList<>();
                StringBuilder stringInsertData = new StringBuilder();
                StringBuilder stringInsertCols = new StringBuilder();
                StringBuilder stringUpdateData = new StringBuilder();
                StringBuilder stringDestinationPk = new StringBuilder();
                // 拼接主键条件、插入列和插入值
                for (int i = 1; i < indexPk; i++) {
                    String primaryKeyValue = sourceRs.getString(colSourceMap.get("colPrimaryKey" + i));
                    // For keys id and ver this builds "id=? AND ver=? AND "; the setLength below
                    // drops the last five characters, " AND ".
                    stringDestinationPk.append(colDestinationMap.get("colPrimaryKey" + i)).append("=? AND ");
                    primaryKeyValues.add(primaryKeyValue);
                    stringInsertData.append("?,");
                    insertValues.add(primaryKeyValue);
                    stringInsertCols.append(colDestinationMap.get("colPrimaryKey" + i)).append(",");
                }
                // The mapping needs at least one key column, or the length passed to setLength
                // would be negative.
                stringDestinationPk.setLength(stringDestinationPk.length() - 5);
                // Non-key columns go into both the INSERT lists and the SET clause; the SET clause
                // needs at least one such column, or its trim below gets a negative length.
                for (int i = 1; i < index; i++) {
                    stringInsertData.append("?,");
                    insertValues.add(sourceRs.getString(colSourceMap.get("col" + i)));
                    stringInsertCols.append(colDestinationMap.get("col" + i)).append(",");
                    stringUpdateData.append(colDestinationMap.get("col" + i)).append("=?,");
                    updateValues.add(sourceRs.getString(colSourceMap.get("col" + i)));
                }
                // Insert columns list keys first and then ordinary columns, matching the order of
                // insertValues.
                stringInsertData.setLength(stringInsertData.length() - 1);
                stringInsertCols.setLength(stringInsertCols.length() - 1);
                stringUpdateData.setLength(stringUpdateData.length() - 1);
                // 按主键查询目标表
                String destinationQuerySql = "SELECT * FROM " + destinationTable + " WHERE " + stringDestinationPk;
                // Key values are bound as parameters to the WHERE placeholders in key order.
                Map<String, Object> destinationQuery = destinationDbUtil.query(destinationConn, destinationQuerySql, primaryKeyValues.toArray());
                if (destinationQuery.get("code").equals("1")) {
                    if (rsIncorrectData == 0) {
                        saveErrorMsg(tkId, datetime, destinationQuery.get("msg").toString());
                    }
                    return CommonUtil.getReturnMap("1", "目标表查询错误" + destinationQuery.get("msg").toString());
                }
                Map<String, Object> destinationQueryMap = (Map<String, Object>) destinationQuery.get("msg");
                ResultSet destinationRs = (ResultSet) destinationQueryMap.get("rs");
                PreparedStatement destinationQueryStmt = (PreparedStatement) destinationQueryMap.get("stmt");
                // Only the first row is needed to decide existence, so the lookup is closed right
                // away.
                boolean destinationExists = destinationRs.next();
                destinationDbUtil.closeResultSet(destinationRs);
                destinationDbUtil.closeStatement(destinationQueryStmt);
                // 目标表已有记录则更新，否则插入
                if (destinationExists) {
                    String destinationUpdateSql = "UPDATE " + destinationTable + " SET " + stringUpdateData + " WHERE " + stringDestinationPk;
                    // Parameters are SET values first and then key values. For "UPDATE t SET
                    // name=?,age=? WHERE id=?", that binds name, age and then id.
                    updateValues.addAll(primaryKeyValues);
                    Map<String, Object> destinationUpdate = destinationDbUtil.update(destinationConn, destinationUpdateSql, updateValues.toArray());
                    if (destinationUpdate.get("code").equals("1")) {
                        if (rsIncorrectData == 0) {
                            saveErrorMsg(tkId, datetime, destinationUpdate.get("msg").toString());
                        }
                        return CommonUtil.getReturnMap("1", "目标表更新失败" + destinationUpdate.get("msg").toString());
                    }
                    // Counted only after update reports success; its "msg" map carries the
                    // statement to close.
                    totalUpdate++;
                    Map<String, Object> destinationUpdateMap = (Map<String, Object>) destinationUpdate.get("msg");
                    PreparedStatement destinationUpdateStmt = (PreparedStatement) destinationUpdateMap.get("stmt");
                    destinationDbUtil.closeStatement(destinationUpdateStmt);
                } else {
                    // For keys id and columns name and age this gives "INSERT INTO t (id,name,age)
                    // VALUES (?,?,?)" bound with the same three values.
                    String destinationInsertSql = "INSERT INTO " + destinationTable + " (" + stringInsertCols + ") VALUES (" + stringInsertData + ")";
                    Map<String, Object> destinationInsert = destinationDbUtil.update(destinationConn, destinationInsertSql, insertValues.toArray());
                    if (destinationInsert.get("code").equals("1")) {
                        if (rsIncorrectData == 0) {
                            saveErrorMsg(tkId, datetime, destinationInsert.get("msg").toString());
                        }
                        return CommonUtil.getReturnMap("1", "插入目标表失败" + destinationInsert.get("msg").toString());
                    }
                    totalInsert++;
                    Map<String, Object> destinationInsertMap = (Map<String, Object>) destinationInsert.get("msg");
                    PreparedStatement destinationInsertStmt = (PreparedStatement) destinationInsertMap.get("stmt");
                    destinationDbUtil.closeStatement(destinationInsertStmt);
                }
            }
            Map<String, Integer> returnMap = new HashMap<>();
            returnMap.put("totalInsert", totalInsert);
            returnMap.put("totalUpdate", totalUpdate);
            return CommonUtil.getReturnMap("0", returnMap);
        } catch (SQLException e) {
            if (rsIncorrectData == 0) {
                saveErrorMsg(tkId, datetime, e.getMessage());
            }
            return CommonUtil.getReturnMap("1", "异常：" + e.getMessage());
        } finally {
            // Runs on every return path, including the early returns inside the row loop, so the
            // page result set and statement are released.
            sourceDbUtil.closeResultSet(sourceRs);
            sourceDbUtil.closeStatement(sourceStmt);
        }
    }

    /**
     * 将错误信息保存至数据库中
     *
     * @param tkId 任务ID
     * @param datetime 当前的日期时间
     * @param errorMsg 错误信息
     */
    private void saveErrorMsg(Integer tkId, String datetime, String errorMsg){
        // The record carries the task id, the message and the time; selectErrorMsg decides whether
        // it is written as a new row or as an update of the row it finds.
        SmartDataTaskErr smartDataTaskErr = new SmartDataTaskErr();
        smartDataTaskErr.setETaskId(tkId);
        smartDataTaskErr.setEMsg(errorMsg);
        smartDataTaskErr.setEDateTime(datetime);
        // 已有对应的错误记录则更新，否则插入
        SmartDataTaskErr returnSmartDataTaskErr = smartDataTaskMapper.selectErrorMsg(smartDataTaskErr);
        if (returnSmartDataTaskErr == null) {
            int i = smartDataTaskMapper.insertErrorMsg(smartDataTaskErr);
            if (i == 0) {
                // A write that affects no row is reported only on standard output and is not
                // thrown.
                System.out.println(datetime + "：保存错误信息失败！");
            }
        } else {
            // The found record's id is copied over so the update targets that existing row.
            smartDataTaskErr.setEId(returnSmartDataTaskErr.getEId());
            int i = smartDataTaskMapper.updateErrorMsg(smartDataTaskErr);
            if (i == 0) {
                System.out.println(datetime + "：更新错误信息失败！");
            }
        }
    }

    /**
     * 计算并保存任务的下次执行时间
     *
     * @param tkId 任务ID
     * @param datetime 当前的日期时间
     * @param key 任务标识 Key
     * @param rsIncorrectData 为0时记录错误信息
     */
    private void saveNextExeTime(Integer tkId, String datetime, JobKey key, int rsIncorrectData){
        // Finds the task row whose tk_name equals the job key name; the filter is added only when
        // the name is not null.
        QueryWrapper<SmartDataTask> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq(key.getName() != null, "tk_name", key.getName());
        SmartDataTask smartDataTask = smartDataTaskMapper.selectOne(queryWrapper);
        if (smartDataTask != null){
            // The next fire time is computed from the task's cron expression and stored on the
            // fetched row.
            String nextExeTime = QuartzJobUtils.getNextExeTime(smartDataTask.getTkCron());
            smartDataTask.setTkNextExeTime(nextExeTime);
            try {
                // Any exception here is caught and recorded only when rsIncorrectData is 0, so a
                // failed update does not stop the exchange.
                smartDataTaskMapper.markTaskById(smartDataTask);
            } catch (Exception e){
                if (rsIncorrectData == 0) {
                    saveErrorMsg(tkId, datetime, e.getMessage());
                }
            }
        } else {
            // Reached when no task row has this job name; the exchange still goes ahead.
            if (rsIncorrectData == 0) {
                saveErrorMsg(tkId, datetime, "【下次执行的时间】无法更新至数据库中！");
            }
        }
    }
}

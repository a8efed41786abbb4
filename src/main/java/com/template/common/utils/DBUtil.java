/*
 * Wraps plain JDBC calls in result maps from CommonUtil.getReturnMap, with code "0" for success
 * and "1" for failure. On success, msg holds the live JDBC objects; on failure it holds an error
 * string. The usual order is getConnection, then query or update on that connection, then closing
 * the result set, the statement and finally the connection with the close helpers. The caller owns
 * everything that is returned open.
 */
package com.template.common.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 数据交换使用的JDBC工具，返回 code：0成功 1失败，msg：结果或错误信息
 */
public class DBUtil {

    private final String url;

    private final String user;

    private final String password;

    private final String driver;

    private final String charset;

    public DBUtil(String url, String user, String password, String driver, String charset) {
        this.url = url;
        this.user = user;
        this.password = password;
        this.driver = driver;
        this.charset = charset;
    }

    /**
     * 获取连接，msg为Connection
     */
    public Map<String, Object> getConnection() {
        // The driver class is loaded by name before connecting. Only ClassNotFoundException and
        // SQLException are turned into a code "1" map; any other exception reaches the caller.
        try {
            Class.forName(driver);
            Properties properties = new Properties();
            properties.setProperty("user", user);
            properties.setProperty("password", password);
            // characterEncoding is sent only when a charset is given; null or empty leaves the
            // driver's default.
            if (charset != null && !charset.isEmpty()) {
                properties.setProperty("characterEncoding", charset);
            }
            // msg is a Connection only when code is "0", so callers must check code before casting
            // msg.
            return CommonUtil.getReturnMap("0", DriverManager.getConnection(url, properties));
        } catch (ClassNotFoundException | SQLException e) {
            return CommonUtil.getReturnMap("1", "数据库连接失败：" + e.getMessage());
        }
    }

    /**
     * 查询，params为sql中?的值，msg为 {rs, stmt}
     */
    public Map<String, Object> query(Connection conn, String sql, Object... params) {
        // On success the statement stays open inside the map next to its ResultSet, because
        // closing the statement would also close the result set the caller still has to read.
        PreparedStatement stmt = null;
        try {
            stmt = prepare(conn, sql, params);
            Map<String, Object> map = new HashMap<>();
            map.put("stmt", stmt);
            map.put("rs", stmt.executeQuery());
            return CommonUtil.getReturnMap("0", map);
        } catch (SQLException e) {
            // If prepare failed, stmt is still null and closeStatement skips it; if executeQuery
            // failed, the already prepared statement is closed here because the caller never
            // receives it.
            closeStatement(stmt);
            return CommonUtil.getReturnMap("1", "查询失败：" + e.getMessage());
        }
    }

    /**
     * 插入、更新、删除，params为sql中?的值，msg为 {stmt, count}
     */
    public Map<String, Object> update(Connection conn, String sql, Object... params) {
        PreparedStatement stmt = null;
        try {
            stmt = prepare(conn, sql, params);
            Map<String, Object> map = new HashMap<>();
            map.put("stmt", stmt);
            // count is the executeUpdate row count, for example 0 when a WHERE clause matches
            // nothing. That still counts as code "0".
            map.put("count", stmt.executeUpdate());
            return CommonUtil.getReturnMap("0", map);
        } catch (SQLException e) {
            closeStatement(stmt);
            return CommonUtil.getReturnMap("1", "执行失败：" + e.getMessage());
        }
    }

    private PreparedStatement prepare(Connection conn, String sql, Object... params) throws SQLException {
        PreparedStatement stmt = conn.prepareStatement(sql);
        // Binds the parameters by position, with JDBC's indexes starting at 1. params[0] fills the
        // first '?' and params[2] fills the third. A count that doesn't match the SQL fails at
        // execution.
        for (int i = 0; i < params.length; i++) {
            stmt.setObject(i + 1, params[i]);
        }
        return stmt;
    }

    public void closeConnection(Connection conn) {
        try {
            // conn must not be null here, because only SQLException is swallowed. The statement
            // and result set helpers accept null.
            conn.close();
        } catch (SQLException ignored) {
        }
    }

    public void closeStatement(Statement stmt) {
        try {
            if (stmt != null) {
                stmt.close();
            }
        } catch (SQLException ignored) {
        }
    }

    public void closeResultSet(ResultSet rs) {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (SQLException ignored) {
        }
    }
}

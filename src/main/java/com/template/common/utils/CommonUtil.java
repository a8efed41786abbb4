/*
 * Static helpers for controllers: a code/msg result map, a lowercase hex MD5 digest of UTF-8 text,
 * and an operation log entry built from a pipe-delimited description plus the current request's
 * client address and URI.
 */
package com.template.common.utils;

import com.template.model.pojo.SmartDataSourceLog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 通用工具类
 */
public class CommonUtil {

    /**
     * 组装返回结果：code 0成功 1失败，msg 信息或数据
     */
    public static Map<String, Object> getReturnMap(String code, Object msg) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        return map;
    }

    /**
     * MD5摘要，32位小写
     */
    public static String MD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros, so the 16-byte digest always yields exactly 32
                // characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 生成操作日志
     * @param log 操作名称|操作菜单|操作内容|操作类型
     */
    public static SmartDataSourceLog generateLog(String log, HttpServletRequest request) {
        // The input needs at least four parts. split drops trailing empty strings, so "a|b|c|"
        // yields three parts and reading parts[3] throws ArrayIndexOutOfBoundsException.
        String[] parts = log.split("\\|");
        SmartDataSourceLog smartDataSourceLog = new SmartDataSourceLog();
        smartDataSourceLog.setLogName(parts[0]);
        smartDataSourceLog.setLogMenu(parts[1]);
        smartDataSourceLog.setLogContent(parts[2]);
        smartDataSourceLog.setLogType(parts[3]);
        smartDataSourceLog.setLogIp(request.getRemoteAddr());
        smartDataSourceLog.setLogUrl(request.getRequestURI());
        smartDataSourceLog.setLogTime(new Date());
        // New entries always start with action status 0, and the timestamp is taken when the entry
        // is built, not when it is saved.
        smartDataSourceLog.setLogActionStatus(0);
        return smartDataSourceLog;
    }
}

/*
 * Writes a list of rows into a single-sheet xlsx workbook and streams it to the HTTP response as a
 * file download. Every cell is written as text: dates become GMT+8 timestamp strings, nulls become
 * empty cells and anything else goes through String.valueOf. IO failures are rethrown as
 * UncheckedIOException.
 */
package com.template.common.utils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Excel导出工具
 */
public class ExcelUtils2 {

    /**
     * 导出xlsx到响应
     * @param fileName 文件名（不含扩展名）
     * @param sheetDataList 第一行为表头，其余为数据
     */
    public static void export(HttpServletResponse response, String fileName, List<List<Object>> sheetDataList) {
        // A new formatter is made on each call because SimpleDateFormat holds mutable state and
        // must not be shared across threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 与接口返回的时间一致（东八区）
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        try (XSSFWorkbook workbook = new XSSFWorkbook()) {
            Sheet sheet = workbook.createSheet(fileName);
            // The row index in the list becomes the sheet row, so index 0 is the header row.
            for (int i = 0; i < sheetDataList.size(); i++) {
                Row row = sheet.createRow(i);
                List<Object> rowData = sheetDataList.get(i);
                // Rows may differ in length; each row gets only as many cells as its list has
                // values.
                for (int j = 0; j < rowData.size(); j++) {
                    Object value = rowData.get(j);
                    if (value instanceof Date) {
                        value = dateFormat.format((Date) value);
                    }
                    row.createCell(j).setCellValue(value == null ? "" : String.valueOf(value));
                }
            }
            // Headers are set before the body is written, because they cannot change once the
            // output stream has been committed.
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            response.setCharacterEncoding("UTF-8");
            // The name is URL-encoded so non-ASCII names survive the header. URLEncoder turns
            // spaces into '+', so "a b" downloads as "a+b.xlsx".
            response.setHeader("Content-Disposition", "attachment;filename="
                    + URLEncoder.encode(fileName, StandardCharsets.UTF_8.name()) + ".xlsx");
            workbook.write(response.getOutputStream());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

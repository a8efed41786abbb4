/*
 * Flattens a MyBatis-Plus page into its totals, page size, page count, current page and records,
 * ready for JSON output.
 */
package com.template.model.result;

import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.List;

import lombok.Data;

/**
 * 分页结果
 */
@Data
public class PageUtils<T> {

    //总记录数
    private long totalCount;

    //每页记录数
    private long pageSize;

    //总页数
    private long totalPage;

    //当前页数
    private long currPage;

    //列表数据
    private List<T> list;

    /**
     * Copies the counts from the page and takes its record list as is. For example, a total of 45
     * with a size of 10 gives totalPage 5, as computed by IPage.
     */
    public PageUtils(IPage<T> page) {
        this.totalCount = page.getTotal();
        this.pageSize = page.getSize();
        this.totalPage = page.getPages();
        this.currPage = page.getCurrent();
        this.list = page.getRecords();
    }
}

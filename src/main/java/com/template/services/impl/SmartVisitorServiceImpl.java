/*
 * Visitor booking service. Plain CRUD goes through the MyBatis-Plus mapper, and simple filters are
 * built with QueryWrapper. The per-user, count and filtered listings delegate to custom mapper
 * queries. Each paged method builds a Page from currentPage and pageCount and wraps the mapper's
 * IPage in PageUtils.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.SmartVisitorMapper;
import com.template.model.pojo.SmartVisitor;
import com.template.model.result.PageUtils;
import com.template.model.vo.VisitorPageVo;
import com.template.services.SmartVisitorService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 访客预约服务类
 */
@Service
public class SmartVisitorServiceImpl extends ServiceImpl<SmartVisitorMapper, SmartVisitor> implements SmartVisitorService {

    @Autowired
    private SmartVisitorMapper smartVisitorMapper;

    @Override
    public int insertSmartVisitor(SmartVisitor smartVisitor) {
        return smartVisitorMapper.insert(smartVisitor);
    }

    @Override
    public int updateSmartVisitor(SmartVisitor smartVisitor) {
        return smartVisitorMapper.updateById(smartVisitor);
    }

    @Override
    public PageUtils<SmartVisitor> queryPageSmartVisitors(int currentPage, int pageCount, String name) {
        Page<SmartVisitor> page = new Page<>(currentPage, pageCount);
        QueryWrapper<SmartVisitor> queryWrapper = new QueryWrapper<>();
        // A null or blank name skips the filter and pages all bookings; otherwise it matches names
        // that contain the text.
        queryWrapper.like(StringUtils.hasText(name), "name", name);
        IPage<SmartVisitor> result = smartVisitorMapper.selectPage(page, queryWrapper);
        return new PageUtils<>(result);
    }

    @Override
    public int deleteSmartVisitorById(int id) {
        return smartVisitorMapper.deleteById(id);
    }

    @Override
    public SmartVisitor getSmartById(int id) {
        return smartVisitorMapper.selectById(id);
    }

    @Override
    public boolean insertVisitorBatch(List<SmartVisitor> visitorList) {
        // saveBatch from the ServiceImpl base inserts the list in batches inside its own
        // transaction and reports success as a boolean.
        return this.saveBatch(visitorList);
    }

    /**
     * 用户自己的预约记录，status 为空时查询全部状态
     */
    @Override
    public PageUtils<VisitorPageVo> smartVisitorPageByUserId(int currentPage, int pageCount, Integer userId, Integer status) {
        Page<VisitorPageVo> page = new Page<>(currentPage, pageCount);
        // The Page goes in as the first argument, which is how the custom mapper query gets paged.
        IPage<VisitorPageVo> result = smartVisitorMapper.queryVisitorPage(page, userId, status);
        return new PageUtils<>(result);
    }

    /**
     * 统计该身份证号在时间段内的来访次数
     */
    @Override
    public Integer queryVisitorCount(String start, String finish, String cardNo) {
        // The mapper takes cardNo first while this method takes it last, so the arguments are
        // reordered here; keep them matched by position when either signature changes.
        return smartVisitorMapper.queryVisitorCount(cardNo, start, finish);
    }

    /**
     * 按状态分页查询预约，按提交时间先后排序
     */
    @Override
    public PageUtils<SmartVisitor> queryVisitorPageDatas(int currentPage, int pageCount, Integer status, List<Integer> studentIds, String name) {
        Page<SmartVisitor> page = new Page<>(currentPage, pageCount);
        // The filters pass on unchanged; how status, studentIds and name narrow the rows is
        // decided in the mapper query.
        IPage<SmartVisitor> result = smartVisitorMapper.queryVisitorPageDatas(page, status, studentIds, name);
        return new PageUtils<>(result);
    }

    @Override
    public PageUtils<SmartVisitor> queryVisitingAgencys(int currentPage, int pageCount, int agencyId, int status) {
        Page<SmartVisitor> page = new Page<>(currentPage, pageCount);
        QueryWrapper<SmartVisitor> queryWrapper = new QueryWrapper<>();
        // Both filters are required ints, so this cannot list every status at once; rows come
        // earliest visit first.
        queryWrapper.eq("agency_id", agencyId).eq("status", status).orderByAsc("visit_time");
        IPage<SmartVisitor> result = smartVisitorMapper.selectPage(page, queryWrapper);
        return new PageUtils<>(result);
    }

    @Override
    public SmartVisitor queryDueVisitor(Date start, Date finish) {
        QueryWrapper<SmartVisitor> queryWrapper = new QueryWrapper<>();
        // Picks the earliest status 1 booking whose visit time lies in the range. between includes
        // both ends, and limit 1 keeps selectOne to a single row, so this gives null when nothing
        // matches.
        queryWrapper.eq("status", 1).between("visit_time", start, finish)
                .orderByAsc("visit_time").last("limit 1");
        return smartVisitorMapper.selectOne(queryWrapper);
    }
}

/*
 * Manages data-source records: it validates and stores connection definitions, pages through them,
 * and tests whether a definition can actually connect. Insert and update share one flow. They
 * check the required fields and the referenced data-source class, reject an exact match found by
 * an all-fields query, run the connection test, and set the status from its result before writing.
 * The connection test builds a one-off DriverManagerDataSource from the class's driver and the
 * record's URL and credentials. Outcomes are reported as maps from CommonUtil.getReturnMap, where
 * code "0" means success and "1" means failure.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.template.common.utils.CommonUtil;
import com.template.mapper.SmartDataClassMapper;
import com.template.mapper.SmartDataSourceMapper;
import com.template.model.pojo.SmartDataClass;
import com.template.model.pojo.SmartDataSource;
import com.template.services.SmartDataSourceService;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.hibernate.validator.internal.util.Contracts;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.stereotype.Service;

/**
 * 数据源服务类
 */
@Service
public class SmartDataSourceServiceImpl extends ServiceImpl<SmartDataSourceMapper, SmartDataSource> implements SmartDataSourceService {

    @Autowired
    private SmartDataSourceMapper smartDataSourceMapper;

    /**
     * Supplies the data-source class rows. The connection test needs their driver name, and every
     * write checks that the referenced class exists.
     */
    @Autowired
    private SmartDataClassMapper smartDataClassMapper;


    /**
     * @param smartDataSource 数据源信息
     * @return java.util.Map<java.lang.String, java.lang.Object>
     * @Description 添加数据源
     */
    @Override
    public Map<String, Object> insertSmartDataSource(SmartDataSource smartDataSource) {

        // Fields are checked in this order and the first failure returns. The class id is checked
        // before its lookup because selectById needs a value. Only null is rejected here, so an
        // empty name still passes.
        if(smartDataSource.getDsClsId() == null) return CommonUtil.getReturnMap("1", "【数据源类型id】不能为空！");
        SmartDataClass smartDataClass = smartDataClassMapper.selectById(smartDataSource.getDsClsId());
        if(smartDataClass == null) return CommonUtil.getReturnMap("1", "选择的【数据源类型】不存在！");
        if(smartDataSource.getDsName() == null) return CommonUtil.getReturnMap("1", "【数据源名称】不能为空！");
        if(smartDataSource.getDsUrl() == null) return CommonUtil.getReturnMap("1", "【数据源连接地址】不能为空！");
        if(smartDataSource.getDsUser() == null) return CommonUtil.getReturnMap("1", "【数据源用户】不能为空！");
        if(smartDataSource.getDsPassword() == null) return CommonUtil.getReturnMap("1", "【数据源密码】不能为空！");
        if(smartDataSource.getDsDescrition() == null) return CommonUtil.getReturnMap("1", "【数据源描述】不能为空！");

        QueryWrapper<SmartDataSource> queryWrapper = new QueryWrapper<>();

        // A record counts as a duplicate only when every non-null field matches, password
        // included, and a status left null is not compared. The same name with a different URL is
        // therefore accepted.
        queryWrapper.eq(smartDataSource.getDsClsId() != null , "ds_cls_id", smartDataSource.getDsClsId());
        queryWrapper.eq(smartDataSource.getDsName() != null , "ds_name", smartDataSource.getDsName());
        queryWrapper.eq(smartDataSource.getDsUrl() != null , "ds_url", smartDataSource.getDsUrl());
        queryWrapper.eq(smartDataSource.getDsUser() != null , "ds_user", smartDataSource.getDsUser());
        queryWrapper.eq(smartDataSource.getDsPassword() != null , "ds_password", smartDataSource.getDsPassword());
        queryWrapper.eq(smartDataSource.getDsStatus() != null , "ds_status", smartDataSource.getDsStatus());
        queryWrapper.eq(smartDataSource.getDsDescrition() != null , "ds_descrition", smartDataSource.getDsDescrition());

        List<SmartDataSource> smartDataSources = smartDataSourceMapper.selectList(queryWrapper);

        if(smartDataSources.size() > 0) return CommonUtil.getReturnMap("1", "有重复记录！");

        // 连接测试失败时状态置为0，成功时置为1
        Map<String, Object> stringObjectMap = this.vcoSmartDataSource(smartDataSource);
        // The status sent by the caller is replaced. A failed connection test does not stop the
        // insert; the record is stored with status 0.
        if ("1".equals(stringObjectMap.get("code"))) {
            smartDataSource.setDsStatus(0);
        } else {
            smartDataSource.setDsStatus(1);
        }
        int result = smartDataSourceMapper.insert(smartDataSource);

        // Insert returns the affected-row count, so any value above 0 is reported as success.
        if(result > 0) return CommonUtil.getReturnMap("0", "数据源添加成功！");
        return CommonUtil.getReturnMap("1", "数据源添加失败！");
    }

    /**
     * @param smartDataSource 数据源信息
     * @return java.util.Map<java.lang.String, java.lang.Object>
     * @Description 修改数据源
     */
    @Override
    public Map<String, Object> updateSmartDataSource(SmartDataSource smartDataSource) {
        // The id is checked first so that the existence lookup and updateById always receive a
        // key.
        if(smartDataSource.getDsId() == null) return CommonUtil.getReturnMap("1", "【数据源id】不能为空！");

        SmartDataSource sdc= smartDataSourceMapper.selectById(smartDataSource.getDsId());
        if(sdc == null) return CommonUtil.getReturnMap("1", "要修改的【数据源】不存在！");

        if(smartDataSource.getDsClsId() == null) return CommonUtil.getReturnMap("1", "【数据源类型id】不能为空！");

        SmartDataClass smartDataClass = smartDataClassMapper.selectById(smartDataSource.getDsClsId());
        if(smartDataClass == null) return CommonUtil.getReturnMap("1", "选择的【数据源类型】不存在！");
        if(smartDataSource.getDsName() == null) return CommonUtil.getReturnMap("1", "【数据源名称】不能为空！");
        if(smartDataSource.getDsUrl() == null) return CommonUtil.getReturnMap("1", "【数据源连接地址】不能为空！");
        if(smartDataSource.getDsUser() == null) return CommonUtil.getReturnMap("1", "【数据源用户】不能为空！");
        if(smartDataSource.getDsPassword() == null) return CommonUtil.getReturnMap("1", "【数据源密码】不能为空！");
        if(smartDataSource.getDsDescrition() == null) return CommonUtil.getReturnMap("1", "【数据源描述】不能为空！");

        // 所有字段都与已有记录一致时视为未修改
        QueryWrapper<SmartDataSource> queryWrapper = new QueryWrapper<>();
        // Because ds_id is part of the query, a match can only be the record being edited, so any
        // hit means the submitted values equal the stored ones. A non-null submitted status is
        // compared as well.
        queryWrapper.eq(smartDataSource.getDsId() != null , "ds_id", smartDataSource.getDsId());
        queryWrapper.eq(smartDataSource.getDsClsId() != null , "ds_cls_id", smartDataSource.getDsClsId());
        queryWrapper.eq(smartDataSource.getDsName() != null , "ds_name", smartDataSource.getDsName());
        queryWrapper.eq(smartDataSource.getDsUrl() != null , "ds_url", smartDataSource.getDsUrl());
        queryWrapper.eq(smartDataSource.getDsUser() != null , "ds_user", smartDataSource.getDsUser());
        queryWrapper.eq(smartDataSource.getDsPassword() != null , "ds_password", smartDataSource.getDsPassword());
        queryWrapper.eq(smartDataSource.getDsStatus() != null , "ds_status", smartDataSource.getDsStatus());
        queryWrapper.eq(smartDataSource.getDsDescrition() != null , "ds_descrition", smartDataSource.getDsDescrition());

        List<SmartDataSource> smartDataSources = smartDataSourceMapper.selectList(queryWrapper);

        if(smartDataSources.size() > 0) return CommonUtil.getReturnMap("1", "数据未修改，请修改后再提交！");

        Map<String, Object> stringObjectMap = this.vcoSmartDataSource(smartDataSource);
        // As on insert, the test result overwrites the submitted status before updateById writes
        // it.
        if("1".equals(stringObjectMap.get("code"))) smartDataSource.setDsStatus(0);
        else smartDataSource.setDsStatus(1);

        int result = smartDataSourceMapper.updateById(smartDataSource);
        if(result > 0) return CommonUtil.getReturnMap("0", "数据源修改成功！");
        return CommonUtil.getReturnMap("1", "数据源修改失败！");
    }

    /**
     * @param currentPage 当前页数
     * @param pageCount 每页记录数
     * @param smartDataSource 查询条件
     * @return com.github.pagehelper.PageInfo<com.template.model.pojo.SmartDataSource>
     * @Description 分页查询数据源
     */
    @Override
    public PageInfo<SmartDataSource> queryPageSmartDataSources(int currentPage, int pageCount, SmartDataSource smartDataSource) {
        // startPage applies to the next query run on this thread, so it must come directly before
        // the mapper call. The page number starts at 1, and PageInfo reads the totals from the
        // returned list.
        PageHelper.startPage(currentPage, pageCount);
        List<SmartDataSource> result = smartDataSourceMapper.selectPageDsSource(smartDataSource);
        return new PageInfo<>(result);
    }

    /**
     * @param id 主键id
     * @return int
     * @Description 根据id删除数据源
     */
    @Override
    public int deleteSmartDataSourceById(int id) {

        // Returns the deleted-row count, which is 0 when no record has this id.
        int result = smartDataSourceMapper.deleteById(id);
        return result;
    }

    /**
     * @param id 主键id
     * @return com.template.model.pojo.SmartDataSource
     * @Description 根据id查询数据源
     */
    @Override
    public SmartDataSource getSmartById(int id) {

        SmartDataSource result = smartDataSourceMapper.selectById(id);
        return result;
    }

    /**
     * @param smartDataSource 数据源信息
     * @return java.util.Map<java.lang.String, java.lang.Object>
     * @Description 测试数据源连接
     */
    @Override
    public Map<String, Object> vcoSmartDataSource(SmartDataSource smartDataSource) {
        // Only the class id and its lookup are checked here; the URL, user and password are passed
        // to the driver as given.
        if(smartDataSource.getDsClsId() == null) return CommonUtil.getReturnMap("1", "【数据源类型id】不能为空！");
        SmartDataClass smartDataClass = smartDataClassMapper.selectById(smartDataSource.getDsClsId());
        if(smartDataClass == null) return CommonUtil.getReturnMap("1", "选择的【数据源类型】不存在！");

        // A fresh DriverManagerDataSource opens a direct connection with no pool, so each test
        // makes one real connection attempt.
        DriverManagerDataSource dataSource = new DriverManagerDataSource();
        // The driver class comes from the referenced class record, while the address and
        // credentials come from the record under test.
        dataSource.setDriverClassName(smartDataClass.getDsClsDriver());
        dataSource.setUrl(smartDataSource.getDsUrl());
        dataSource.setUsername(smartDataSource.getDsUser());
        dataSource.setPassword(smartDataSource.getDsPassword());

        Connection connection = null;
        try{
            // A SQLException raised while connecting becomes code 1, with the driver's message
            // appended.
            connection = dataSource.getConnection();
            Contracts.assertNotNull(connection);
            return CommonUtil.getReturnMap("0", "连接成功！");
        }catch (SQLException e){
            return CommonUtil.getReturnMap("1", "连接失败：" + e.getMessage());
        }finally {
            // The connection is closed in finally on both paths. An error while closing is
            // rethrown unchecked, and that exception replaces the map the method would have
            // returned.
            if(connection != null){
                try {
                    connection.close();
                }catch (SQLException e){
                    throw new RuntimeException(e);
                }
            }
        }
    }

}

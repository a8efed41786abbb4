package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.github.pagehelper.PageInfo;
import com.template.model.pojo.SmartDataSource;

import java.util.Map;

/**
* @description 针对表【smart_data_source】的数据库操作Service
*/
public interface SmartDataSourceService extends IService<SmartDataSource> {
    /**
    * @Description 添加SmartDataSource
    * @Param [smartDataSource]
    **/
    Map<String, Object> insertSmartDataSource(SmartDataSource smartDataSource);

    /**
     * Returns a map instead of a count, so callers read the outcome from its keys.
     */
    Map<String, Object> updateSmartDataSource(SmartDataSource smartDataSource);
    /**
    * @Description 分页查询 未删除的SmartDataSource
    * @Param [pageNum, pageSize, querySmartDataSource]
    **/
    PageInfo<SmartDataSource> queryPageSmartDataSources(int pageNum, int pageSize, SmartDataSource querySmartDataSource);
    /**
    * @Description 逻辑删除 SmartDataSource
    * @Param [id]
    **/
    int deleteSmartDataSourceById(int id);
    /**
     * @Description 根据id查询 数据库连接信息
     * @Param [id]
     * @Return com.template.model.pojo.SmartDataSource
     **/
    SmartDataSource getSmartById(int id);

    /**
     * Takes the whole connection entity and returns a map, in the same way as insert and update.
     */
    Map<String, Object> vcoSmartDataSource(SmartDataSource smartDataSource);
}

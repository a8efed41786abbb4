/*
 * Service contract for data source log rows: the MyBatis-Plus IService methods plus one insert
 * that returns the affected row count.
 */
package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.SmartDataSourceLog;

/**
* @description 针对表【smart_data_source_log】的数据库操作Service
*/
public interface SmartDataSourceLogService extends IService<SmartDataSourceLog> {

    int insertSmartDataSourceLog(SmartDataSourceLog smartDataSourceLog);
}

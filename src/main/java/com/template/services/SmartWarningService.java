package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.SmartWarning;
import com.template.model.result.PageUtils;

import java.util.List;

/**
* @description 针对表【smart_warning】的数据库操作Service
*/
public interface SmartWarningService extends IService<SmartWarning> {

    /**
    * @Description 添加SmartWarning
    * @Param [smartWarning]
    **/
    int insertSmartWarning(SmartWarning smartWarning);

    /**
     * Returns an int, where the inherited IService updateById returns a boolean.
     */
    int updateSmartWarning(SmartWarning smartWarning);

    /**
    * @Description 分页查询 未删除的SmartWarning
    * @Param [pageNum, pageSize, name, state]
    **/
    PageUtils<SmartWarning> queryPageSmartWarnings(int pageNum, int pageSize, String name, String state);

    /**
    * @Description 逻辑删除 SmartWarning
    * @Param [id]
    **/
    int deleteSmartWarningById(int id);

    /**
     * @Description 根据id查询 预警信息
     * @Param [id]
     * @Return com.template.model.pojo.SmartWarning
     **/
    SmartWarning getSmartById(int id);

    /**
     * Warning types come back as plain strings.
     */
    List<String> warningType();

    /**
     * 预警记录
     * @param pageNum
     * @param pageSize
     * @param type
     * @param dateTime
     * @return
     */
    PageUtils<SmartWarning> pageWarning(int pageNum, int pageSize, String type, String dateTime);
}

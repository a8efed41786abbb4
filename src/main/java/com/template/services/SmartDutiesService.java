package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.SmartDuties;
import com.template.model.result.PageUtils;

import java.util.List;

/**
* @description 针对表【smart_duties】的数据库操作Service
*/
public interface SmartDutiesService extends IService<SmartDuties> {

    /**
    * @Description 添加SmartDuties
    * @Param [smartDuties]
    **/
    int insertSmartDuties(SmartDuties smartDuties);

    /**
     * Returns an int, unlike the inherited IService updateById, which returns a boolean.
     */
    int updateSmartDuties(SmartDuties smartDuties);

    /**
    * @Description 分页查询 未删除的SmartDuties
    * @Param [pageNum, pageSize, name]
    **/
    PageUtils<SmartDuties> queryPageSmartDutiess(int pageNum, int pageSize, String name);

    /**
    * @Description 逻辑删除 SmartDuties
    * @Param [id]
    **/
    int deleteSmartDutiesById(int id);

    /**
    * @Description 根据id查询 职务信息
    * @Param [id]
    **/
    SmartDuties getSmartById(int id);

    /**
     * Takes no selection argument and returns a single entity; which row is returned depends on
     * the implementation.
     */
    SmartDuties getSmartDuties();

    /**
     * 按名称查询角色
     * @param name
     * @return
     */
    SmartDuties querySmartDutiesByName(String name, Integer categoryId);

    /**
     * 获取对应的角色的列表
     * @return
     */
    List<SmartDuties>  getSmartDutiesByCategoryId(Integer categoryId);
}

/*
 * Department service contract over MyBatis-Plus IService: insert, update and delete by id return
 * row counts, and it adds paged and fuzzy name search, exact name lookup, and a name count that
 * callers can use to spot duplicates.
 */
package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.SmartDepartment;
import com.template.model.result.PageUtils;

import java.util.List;

/**
* @description 针对表【smart_department】的数据库操作Service
*/
public interface SmartDepartmentService extends IService<SmartDepartment> {

    int insertSmartDepartment(SmartDepartment smartDepartment);

    int updateSmartDepartment(SmartDepartment smartDepartment);

    /**
    * @Description 分页查询SmartDepartment
    * @Param [pageNum, pageSize, name]
    **/
    PageUtils<SmartDepartment> queryPageSmartDepartments(int pageNum, int pageSize, String name);

    int deleteSmartDepartmentById(int id);

    /**
     * Gives null when no department has this id.
     */
    SmartDepartment getSmartById(Integer id);

    /**
     * 统计该名称的部门数量
     */
    int existDataByName(String name);

    /**
     * 按名称查询部门
     */
    SmartDepartment getSmartByName(String name);

    /**
     * 按名称模糊查询部门，名称为空时返回全部
     */
    List<SmartDepartment> getSmartsByName(String name);
}

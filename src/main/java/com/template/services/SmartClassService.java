package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.SmartClass;
import com.template.model.result.PageUtils;

import java.util.List;

/**
* @description 针对表【smart_class】的数据库操作Service
*/
public interface SmartClassService extends IService<SmartClass> {

    /**
    * @Description 根据id修改班级信息
    * @Param [smartClass]
    **/
    int updateSmartClass(SmartClass smartClass);

    /**
     * classId is a boxed Integer and may be null, while getSmartClassById below takes a primitive
     * int.
     */
    SmartClass querySmartClassById(Integer classId);

    /**
     * No filter argument; the whole class list comes back.
     */
    List<SmartClass> getSmartClasss();

    /**
    * 查询该班级名称是否已存在
    * @param className   班级名称
    * @param gradeId     年级Id
    * @return
    */
    int existSmartClass(String className, Integer gradeId);

    /**
    * @Description 添加班级
    * @Param [smartClass]
    **/
    int insertSmartClass(SmartClass smartClass);

    /**
     * Primitive int counterpart of querySmartClassById; a null Integer fails on unboxing at the
     * call site.
     */
    SmartClass getSmartClassById(int id);

    /**
     *  根据年级查询班级列表
     */
    List<SmartClass> getSmartClassByGradeID(Integer gradeId);

    /**
     * 判断同年级是否存在相同名称的班级
     * @param classNo   班级编号
     * @param className 班级名称
     * @param gradeId   年级Id
     * @return
     */
    SmartClass existSmartClassData(Integer gradeId, String className, Integer classNo);

    /**
     * Returns PageUtils, while SmartDataSourceService pages with PageHelper's PageInfo.
     */
    PageUtils<SmartClass> queryPageSmartClass(int pageNum, int pageSize, String name);
}

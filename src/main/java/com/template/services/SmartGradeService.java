package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.SmartGrade;
import com.template.model.result.PageUtils;

import java.util.List;

/**
* @description 针对表【smart_grade】的数据库操作Service
*/
public interface SmartGradeService extends IService<SmartGrade> {
    /**
     * 查询年级信息
     * @return
     */
    List<SmartGrade> getSmartGrades();

    /**
     * 新增年级
     * @param smartGrade
     * @return
     */
    int insertSmartGrade(SmartGrade smartGrade);

    /**
     * 修改年级信息
     * @param smartGrade
     * @return
     */
    int updateSmartGrade(SmartGrade smartGrade);

    /**
     *  查询校区中年级是否已存在
     * @param gradeNo       年级编号
     * @param gradeName     年级名称
     */
    int existSmartGrade(Integer gradeNo, String gradeName);

    /**
    * 查询校区中年级是否已存在
    * @param gradeNo       年级编号
    * @param name          年级名称
    */
    SmartGrade existSmartGradeData(Integer gradeNo, String name);

    /**
     * 通过百胜年级编号查询年级信息
     * @param bsGradeNo 百胜年级编号
     * @return
     */
    SmartGrade querySmartGradeByBaisheng(String bsGradeNo);

    /**
     * 通过id查询年级信息
     * @param id 年级id
     * @return
     */
    SmartGrade querySmartGradeById(Integer id);

    /**
     * Pages with PageUtils and filters by name; page number and size are primitives and can never
     * be null.
     */
    PageUtils<SmartGrade> queryPageSmartGrade(int pageNum, int pageSize, String name);
}

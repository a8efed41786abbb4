package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.SmartGrade;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 年级表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface SmartGradeMapper extends BaseMapper<SmartGrade> {

}

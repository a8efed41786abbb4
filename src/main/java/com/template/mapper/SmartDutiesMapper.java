package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.SmartDuties;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 职责表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface SmartDutiesMapper extends BaseMapper<SmartDuties> {

}

package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.SmartMenu;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 目录表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface SmartMenuMapper extends BaseMapper<SmartMenu> {

}

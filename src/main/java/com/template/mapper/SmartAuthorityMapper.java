package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.SmartAuthority;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 用户权限表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface SmartAuthorityMapper extends BaseMapper<SmartAuthority> {

}

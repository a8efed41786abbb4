package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.SmartWarning;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 考勤预警表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface SmartWarningMapper extends BaseMapper<SmartWarning> {

    /**
     * 去除重复的类型
     * @return
     */
    List<String> warningType();

}

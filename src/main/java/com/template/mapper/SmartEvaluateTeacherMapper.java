package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.evaluate.teacher.SmartEvaluateTeacher;

import org.springframework.web.bind.annotation.RequestParam;

public interface SmartEvaluateTeacherMapper extends BaseMapper<SmartEvaluateTeacher> {

    /**
     * 获取指定学期下的平均分
     *
     * @param term
     * @return
     */
    Double getAvgLowingScore(@RequestParam("term") String term);

}

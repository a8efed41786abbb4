package com.template.model.dto;

import java.util.List;

import lombok.Data;

/**
 * 预警推送用户参数
 */
@Data
public class WarningSavePushDto {

    //用户id
    private List<Integer> ids;
}

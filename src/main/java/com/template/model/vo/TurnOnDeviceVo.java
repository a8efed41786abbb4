package com.template.model.vo;

import lombok.Data;

/**
 * 闸机开门结果
 */
@Data
public class TurnOnDeviceVo {

    //是否开门
    private Boolean open;

    //访客姓名
    private String name;
}

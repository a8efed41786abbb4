/*
 * Binds the control.* properties (url, appId, appSecret, schoolCode) into a Spring bean; Lombok
 * generates the accessors.
 */
package com.template.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 百胜中控平台配置
 */
@Data
@Component
@ConfigurationProperties(prefix = "control")
public class ControlConfig {

    //平台接口地址
    private String url;

    private String appId;

    private String appSecret;

    //学校编号
    private String schoolCode;
}

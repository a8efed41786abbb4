/*
 * Binds the seewo.* properties that SmartClassController uses to build its SDK client and request
 * queries.
 */
package com.template.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 希沃开放平台配置
 */
@Data
@Component
@ConfigurationProperties(prefix = "seewo")
public class SeewoConfig {

    private String appId;

    private String appSecret;

    //学校id
    private String schoolId;
}

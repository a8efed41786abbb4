package com.template.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 定时任务配置
 */
@Data
@Component
@ConfigurationProperties(prefix = "schedule")
public class ScheduleConfig {

    //是否开启考勤同步：1开启
    private String isOpen;
}

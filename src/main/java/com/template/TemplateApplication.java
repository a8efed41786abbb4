/*
 * Starts the Spring Boot application and makes the mapper interfaces in com.template.mapper
 * available, with scheduled tasks and @Async methods switched on for the whole context.
 */
package com.template;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * 启动类
 */
@SpringBootApplication
@MapperScan("com.template.mapper")
@EnableScheduling
@EnableAsync
public class TemplateApplication {

    public static void main(String[] args) {
        SpringApplication.run(TemplateApplication.class, args);
    }
}

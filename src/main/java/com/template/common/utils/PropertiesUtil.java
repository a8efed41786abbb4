/*
 * Lets static code read properties under the "wechat." prefix. Spring injects the Environment into
 * a static field when this bean is created, so getValue works only after that and returns null for
 * keys that are absent.
 */
package com.template.common.utils;

import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * 读取微信配置（application.yml 中 wechat.*），供静态代码使用
 */
@Component
public class PropertiesUtil implements EnvironmentAware {

    private static Environment environment;

    @Override
    public void setEnvironment(Environment env) {
        environment = env;
    }

    public static String getValue(String key) {
        return environment.getProperty("wechat." + key);
    }
}

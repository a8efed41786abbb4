/*
 * Stand-in for the Seewo open platform Java SDK (com.seewo.open.sdk), which no package registry serves.
 * Only the members this project calls. Not the vendor's code.
 */
package com.seewo.open.sdk.auth;

/**
 * The application's credentials on the Seewo open platform.
 */
public class Account {

    private final String appId;

    private final String appSecret;

    public Account(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }
}

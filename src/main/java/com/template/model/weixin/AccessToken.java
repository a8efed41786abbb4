/*
 * Maps a token reply; the snake_case names match JSON keys access_token, expires_in and openid.
 */
package com.template.model.weixin;

import lombok.Data;

/**
 * 微信接口返回的access_token
 */
@Data
public class AccessToken {

    private String access_token;

    private Integer expires_in;

    private String openid;
}

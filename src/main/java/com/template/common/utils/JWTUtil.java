/*
 * Issues signed login tokens for a user. Each token names the user's id as its audience and
 * expires a fixed time after it is issued.
 */
package com.template.common.utils;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.template.model.pojo.SmartUser;

import java.util.Date;
import java.util.UUID;

/**
 * JWT令牌生成
 */
public class JWTUtil {

    //令牌有效期：1天
    private static final long EXPIRE_TIME = 24 * 60 * 60 * 1000L;

    //签名密钥：每次启动时随机生成，不写在代码中
    private static final String SECRET = UUID.randomUUID().toString();

    public static String getToken(SmartUser user) {
        // The expiry is the current time plus 86,400,000 ms. The HMAC256 key is the per-start
        // SECRET, so a token issued before a restart no longer matches the new key.
        return JWT.create()
                .withAudience(String.valueOf(user.getId()))
                .withExpiresAt(new Date(System.currentTimeMillis() + EXPIRE_TIME))
                .sign(Algorithm.HMAC256(SECRET));
    }
}

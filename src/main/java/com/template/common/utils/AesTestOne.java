/*
 * Runs AES over UTF-8 text with the caller's key string: encrypt turns the text into bytes,
 * encrypts them and returns Base64, and decrypt runs the same steps in reverse with the same key
 * string.
 */
package com.template.common.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 百胜平台数据加解密：AES/ECB/PKCS5Padding，密钥为appSecret，密文Base64
 */
public class AesTestOne {

    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";

    public static String encrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        // The key string's UTF-8 bytes become the AES key, so their length must be 16, 24 or 32 or
        // init throws; decrypt has the same rule. Each call builds its own Cipher, so calls share
        // no state.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(content)), StandardCharsets.UTF_8);
    }
}

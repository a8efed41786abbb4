/*
 * Encrypts UTF-8 text with AES under a key derived from a password string, and converts cipher
 * bytes to and from uppercase hex so they can travel as text. A round trip is encrypt, then
 * parseByte2HexStr, and on return parseHexStr2Byte followed by decrypt, with the same password and
 * keyLength on both sides. Encryption failures raise IllegalStateException, while decryption and
 * hex parsing turn bad input into an empty result instead of throwing.
 */
package com.template.common.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密（微信登录state），密钥按指定长度截取或补零
 */
public class AesUtil {

    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";

    public static byte[] encrypt(String content, String password, int keyLength) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key(password, keyLength));
            return cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 解密，失败时返回空字符串
     */
    public static String decrypt(byte[] content, String password, int keyLength) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key(password, keyLength));
            return new String(cipher.doFinal(content), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A wrong key, corrupt padding or truncated input all land here, so an empty result
            // cannot be told apart from an empty plaintext.
            return "";
        }
    }

    public static String parseByte2HexStr(byte[] buf) {
        StringBuilder sb = new StringBuilder();
        for (byte b : buf) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    /**
     * 十六进制转字节数组，非法输入返回空数组
     */
    public static byte[] parseHexStr2Byte(String hexStr) {
        // Odd length or any non-hex character gives an empty array, e.g. "ABC" or "0G".
        if (hexStr.length() % 2 != 0 || !hexStr.matches("[0-9a-fA-F]*")) {
            return new byte[0];
        }
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(hexStr.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }

    private static SecretKeySpec key(String password, int keyLength) {
        // keyLength counts bytes: the UTF-8 password is cut or zero-padded to it, so a 5-byte
        // password with keyLength 16 gets 11 zero bytes appended. AES accepts only 16, 24 or 32,
        // and init fails on any other length.
        return new SecretKeySpec(Arrays.copyOf(password.getBytes(StandardCharsets.UTF_8), keyLength), "AES");
    }
}

/*
 * Turns the text into UTF-8 bytes, encrypts them with a cipher built from TRANSFORMATION and the
 * UTF-8 bytes of KEY, and Base64-encodes the ciphertext.
 */
package com.garvalor.aimeida.utils;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求体加密: AES/ECB/PKCS5Padding, 结果为不换行的 Base64 文本
 */
public class CipherUtil {
    public static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    // 16 字节密钥, 服务端用同一常量解密
    public static final String KEY = "garvalor.aimeida";

    public static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // AES accepts only 16, 24 or 32 key bytes, so KEY must keep such a length in UTF-8 or init
        // throws.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
        byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
        return Base64.getEncoder().encodeToString(encrypted);
    }
}

/*
 * Computes lowercase hex MD5 digests of UTF-8 text and assembles the login signature's plain text,
 * which computeRowSign returns without hashing.
 */
package com.dorravex.System.Encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要与登录签名原文
 */
public class EncrypMD5 {

    /**
     * 签名原文的前缀：应用包名
     */
    private static final String SIGN_PREFIX = "com.solvotro.yangyiniu";

    /**
     * 字符串UTF-8编码后的MD5，小写十六进制
     */
    public static String encryption(String plainText) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(plainText.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff makes a byte such as -1 print as ff rather than a negative
                // number, and %02x keeps leading zeros, so the 16 digest bytes always give 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 登录签名原文：包名 + "+-*&#47;" + 时间戳，签名为其MD5
     */
    public static String computeRowSign(String timestamp) {
        // A null timestamp is appended as the text null.
        return SIGN_PREFIX + "+-*/" + timestamp;
    }
}

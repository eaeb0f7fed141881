package com.dorravex.System;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's native library (libjniEncrypt, not shipped): a plain Java version of its
 * signing and credential encryption. The local server (stubs/server) checks and reverses the same
 * scheme:
 * <ul>
 * <li>jniencrypt: AES/ECB/PKCS5Padding under {@link #CREDENTIAL_KEY}, Base64 without line breaks;</li>
 * <li>jnisign: MD5 (lower-case hex) of {@link #APP_ID} + "+-*&#47;" + timestamp, the same value as
 * EncrypMD5.encryption(EncrypMD5.computeRowSign(timestamp));</li>
 * <li>jnisignToken: MD5 of sessionId + the last 4 characters of the device UUID + "+-*&#47;" +
 * timestamp, the same value as BaseHttp.jnisignToken.</li>
 * </ul>
 */
public class jniEncryptInterface {

    public static final String APP_ID = "com.solvotro.yangyiniu";
    public static final String SIGN_SEPARATOR = "+-*/";
    /** 16 bytes: an AES-128 key. */
    public static final String CREDENTIAL_KEY = "yyn-local-stub-k";

    private static final jniEncryptInterface INSTANCE = new jniEncryptInterface();

    public static jniEncryptInterface getInstance() {
        return INSTANCE;
    }

    public String jniencrypt(String text, Context context) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CREDENTIAL_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String jnisign(Context context, String timestamp) {
        return md5(APP_ID + SIGN_SEPARATOR + timestamp);
    }

    public String jnisignToken(Context context, String timestamp, String sessionId) {
        // The device UUID is the one StringUtil.getDeviceUUID keeps (and makes on first use),
        // which the User-Agent sends as deviceId.
        String uuid = com.dorravex.OAConnect.util.StringUtil.getDeviceUUID();
        String ends = uuid.length() > 4 ? uuid.substring(uuid.length() - 4) : uuid;
        return md5(sessionId + ends + SIGN_SEPARATOR + timestamp);
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

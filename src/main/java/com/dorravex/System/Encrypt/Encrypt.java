/*
 * Encrypts and decrypts stored strings with AES-GCM under one app key that key() fetches or first
 * creates. encrypt prepends a fresh 12-byte IV to the sealed bytes. decrypt reads that IV back
 * from the same leading IV_LENGTH bytes, so both methods depend on that shared layout and on the
 * same key.
 */
package com.dorravex.System.Encrypt;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存的凭据（Cookie、密码）的加解密：AES/GCM，每次一个新的随机IV，结果为IV加密文的Base64。
 * 密钥在本机的系统密钥库（AndroidKeyStore）里生成，不离开密钥库。
 */
public class Encrypt {

    /** The key's alias in the key store (below Android 6, the seed of the key). */
    private static final String SEED = "com.solvotro.yangyiniu.Encrypt";
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final int IV_LENGTH = 12;

    /** The app's key in the key store, made there at first use. */
    private static synchronized Key key() throws Exception {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // below Android 6 the key store holds no AES keys: the key stays derived from the seed
            return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(SEED.getBytes(StandardCharsets.UTF_8)), "AES");
        }
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        // The key store must be loaded before any lookup; it has no file or password, hence null.
        keyStore.load(null);
        if (keyStore.containsAlias(SEED)) {
            return keyStore.getKey(SEED, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        // the IV is the app's own (SecureRandom), carried before the text
        generator.init(new KeyGenParameterSpec.Builder(SEED, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setRandomizedEncryptionRequired(false)
                .build());
        return generator.generateKey();
    }

    /** The first IV_LENGTH bytes of ivAndText are the IV. */
    private static Cipher cipher(int mode, byte[] ivAndText) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // 128 is the tag length in bits. Only the first 12 bytes are read as the IV, so encrypt
        // can pass the bare IV array here.
        cipher.init(mode, key(), new GCMParameterSpec(128, ivAndText, 0, IV_LENGTH));
        return cipher;
    }

    /**
     * null或空串原样返回
     */
    public static String encrypt(String plainText) {
        if (plainText == null || plainText.isEmpty()) {
            return plainText;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            // copyOf pads to the full length before the ciphertext is copied in. For 5 bytes of
            // UTF-8 text, the output is 12 + 5 + 16 (tag) = 33 bytes, or 44 Base64 characters.
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * null或空串原样返回；不是本类加密的内容返回空串
     */
    public static String decrypt(String cipherText) {
        if (cipherText == null || cipherText.isEmpty()) {
            return cipherText;
        }
        try {
            byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
            // Bad Base64, input under 12 bytes, a different key or any altered byte makes setup or
            // the tag check throw, which ends in the catch.
            byte[] out = cipher(Cipher.DECRYPT_MODE, in).doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}

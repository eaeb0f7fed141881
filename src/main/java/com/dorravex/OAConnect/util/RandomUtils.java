package com.dorravex.OAConnect.util;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Random keys for file names and download tasks.
 */
public class RandomUtils {

    private static final String NUMBERS_AND_LETTERS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String getRandomNumbersAndLetters(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(NUMBERS_AND_LETTERS.charAt(RANDOM.nextInt(NUMBERS_AND_LETTERS.length())));
        }
        return sb.toString();
    }

    /** A value unique to this call. */
    public static String getRandomValue() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

package com.dorravex.OAConnect.util;

import android.icu.text.Transliterator;

/**
 * Chinese characters to pinyin (without tones), through the platform's ICU transliterator; other
 * characters stay as they are.
 */
public class HanYuPinYinUtility {

    private static Transliterator transliterator;

    private static synchronized Transliterator transliterator() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator;
    }

    /** The pinyin of each character of the text, as one word per character. */
    public static String[] toPinyinArray(String text) {
        String[] result = new String[text.length()];
        for (int i = 0; i < text.length(); i++) {
            result[i] = charToPinyin(text.charAt(i));
        }
        return result;
    }

    static String charToPinyin(char c) {
        if (c >= 0x4e00 && c <= 0x9fa5) {
            return transliterator().transliterate(String.valueOf(c)).trim();
        }
        return String.valueOf(c);
    }

    /** The whole text in pinyin, the syllables joined without spaces. */
    public static String hanziToPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String s : toPinyinArray(text)) {
            sb.append(s);
        }
        return sb.toString();
    }

    /** The first letter of each character's pinyin (other characters as they are). */
    public static String[] getHeadByString(String text) {
        if (text == null) {
            return new String[0];
        }
        String[] heads = toPinyinArray(text);
        for (int i = 0; i < heads.length; i++) {
            heads[i] = heads[i].isEmpty() ? "" : heads[i].substring(0, 1);
        }
        return heads;
    }
}

/*
 * Returns the last n characters of a string, with n given as decimal text; null text gives an
 * empty string.
 */
package com.dorravex.System.Util;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 取末尾count个字符，不足时返回整个字符串
     */
    public static String SubstringEnds(String text, String count) {
        if (text == null) {
            return "";
        }
        int n = Integer.parseInt(count);
        return text.length() <= n ? text : text.substring(text.length() - n);
    }
}

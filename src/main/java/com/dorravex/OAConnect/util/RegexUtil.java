package com.dorravex.OAConnect.util;

import java.util.regex.Pattern;

/**
 * Checks on user input: phone numbers, e-mail addresses, nicknames and letters.
 */
public class RegexUtil {

    /** Every character that is not a digit (getNumber removes them). */
    public static final Pattern STRING_NUMBER_PATTERN = Pattern.compile("[^0-9]");
    /** A web address with or without scheme, as the chat links text. */
    public static final Pattern WEB_URL = android.util.Patterns.WEB_URL;
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    private static final Pattern LETTER = Pattern.compile("[A-Za-z]");
    private static final Pattern BLANK = Pattern.compile("\\s");
    /** Anything but Chinese characters, letters, digits and the underscore. */
    private static final Pattern SPECIAL = Pattern.compile("[^\\u4e00-\\u9fa5A-Za-z0-9_]");

    /** Whether the text is a mainland mobile number: 11 digits starting with 13..19. */
    public static boolean isMobileNumber(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /** Whether the character is an ASCII letter (the contact lists group the rest under "#"). */
    public static boolean charIsLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /** Whether the text holds white space. */
    public static boolean checkBlank(String str) {
        return str != null && BLANK.matcher(str).find();
    }

    /** Whether the text holds a character other than Chinese, letters, digits and "_". */
    public static boolean isHasSpecailString(String str) {
        return str != null && SPECIAL.matcher(str).find();
    }

    public static boolean isContainChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }

    public static boolean isContainLetter(String str) {
        return str != null && LETTER.matcher(str).find();
    }

    /**
     * Whether the nickname is the one given at registration: the phone number itself or the
     * number with its middle four digits masked (138****1234).
     */
    public static boolean isDefaultNickName(String nickname, String phone) {
        if (nickname == null || nickname.isEmpty() || phone == null || phone.isEmpty()) {
            return false;
        }
        if (nickname.equals(phone)) {
            return true;
        }
        return phone.length() == 11 && nickname.equals(phone.substring(0, 3) + "****" + phone.substring(7));
    }
}

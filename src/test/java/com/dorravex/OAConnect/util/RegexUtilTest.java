/*
 * Pins RegexUtil's validators with paired accepted and refused inputs. It covers mobile numbers
 * (13 prefix with 11 digits accepted; 12 prefix, ten digits and null refused), special characters
 * and blanks in nicknames, default-nickname detection, and letter, Chinese and email checks.
 */
package com.dorravex.OAConnect.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegexUtilTest {

    @Test
    public void mobileNumberNeeds11DigitsStartingWith13To19() {
        assertTrue(RegexUtil.isMobileNumber("13812345678"));
        assertFalse(RegexUtil.isMobileNumber("12812345678"));
        assertFalse(RegexUtil.isMobileNumber("1381234567"));
        assertFalse(RegexUtil.isMobileNumber(null));
    }

    @Test
    public void nicknameRules() {
        assertTrue(RegexUtil.isHasSpecailString("养殖 户"));
        assertTrue(RegexUtil.isHasSpecailString("abc!"));
        assertFalse(RegexUtil.isHasSpecailString("养殖户_a1"));
        assertTrue(RegexUtil.checkBlank("a b"));
        assertFalse(RegexUtil.checkBlank("ab"));
        // A nickname counts as default when it equals the phone number or is that number with its
        // middle four digits shown as ****.
        assertTrue(RegexUtil.isDefaultNickName("138****5678", "13812345678"));
        assertTrue(RegexUtil.isDefaultNickName("13812345678", "13812345678"));
        assertFalse(RegexUtil.isDefaultNickName("老王", "13812345678"));
    }

    @Test
    public void letterAndChineseChecks() {
        assertTrue(RegexUtil.charIsLetter('Z'));
        assertFalse(RegexUtil.charIsLetter('#'));
        assertTrue(RegexUtil.isContainChinese("ab中"));
        assertFalse(RegexUtil.isContainLetter("中文123"));
        assertTrue(RegexUtil.isEmail("a.b@farm.cn"));
        assertFalse(RegexUtil.isEmail("a@b"));
    }
}

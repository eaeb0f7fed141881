/*
 * Covers the login-sign helpers and the stored-credential cipher: MD5 as lowercase hex, and the
 * row-sign text of package name, a fixed separator and timestamp. It also covers the tail-cutting
 * helper, and the Encrypt round trip with its null and foreign-input cases and its dependence on
 * the phone's key.
 */
package com.dorravex.System.Encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.dorravex.System.Util.StringUtil;
import com.solvotro.yangyiniu.host.DeviceKeyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.solvotro.base.BaseApplication.class)
public class EncryptTest {

    @Test
    public void loginSignIsMd5OfPackageSeparatorAndTimestamp() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncrypMD5.encryption("abc"));
        assertEquals("com.solvotro.yangyiniu+-*/1700000000000", EncrypMD5.computeRowSign("1700000000000"));
        assertEquals("7890", StringUtil.SubstringEnds("1234567890", "4"));
        // SubstringEnds keeps the last n characters, with n given as text; a string shorter than n
        // comes back whole.
        assertEquals("12", StringUtil.SubstringEnds("12", "4"));
    }

    @Test
    public void storedCredentialsRoundTrip() {
        String stored = Encrypt.encrypt("p@ss 密码");
        assertNotEquals("p@ss 密码", stored);
        assertEquals("p@ss 密码", Encrypt.decrypt(stored));
        assertNull(Encrypt.decrypt(null));
        // Null decrypts to null, but text not produced by encrypt decrypts to the empty string
        // rather than throwing.
        assertEquals("", Encrypt.decrypt("not-ours"));
    }

    /** The key is the phone's own: equal values differ when stored, and another phone's app can't read them. */
    @Test
    public void storedCredentialsNeedThisPhonesKey() {
        String stored = Encrypt.encrypt("p@ss 密码");
        // Encrypting the same text twice gives different results, so stored values can't be
        // compared to find equal passwords; only decrypt recovers them.
        assertNotEquals(stored, Encrypt.encrypt("p@ss 密码"));
        new DeviceKeyStore.Install().onSetupApplicationState();
        // After DeviceKeyStore's install step runs again, text stored earlier no longer decrypts
        // and comes back empty, just like foreign input.
        assertEquals("", Encrypt.decrypt(stored));
    }
}

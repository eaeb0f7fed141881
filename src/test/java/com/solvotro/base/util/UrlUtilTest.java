/*
 * Checks UrlUtil's URL tests on sample strings: whether a host counts as internal, the
 * hide-title-bar flag, and what counts as a URL.
 */
package com.solvotro.base.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.solvotro.base.BaseApplication.class)
public class UrlUtilTest {

    @Test
    public void onlyOwnDomainsGetTheBridge() {
        assertTrue(UrlUtil.isInternalDomain("https://chat.t.farmnet.example/news?id=1"));
        assertTrue(UrlUtil.isInternalDomain("https://solvotro.com/"));
        // A host that begins with an own domain but sits under a foreign one must not count as
        // internal.
        assertFalse(UrlUtil.isInternalDomain("https://farmnet.example.evil.org/"));
        // A file URL has no host and is not internal.
        assertFalse(UrlUtil.isInternalDomain("file:///android_asset/a.html"));
    }

    @Test
    public void titleBarAndUrlChecks() {
        assertTrue(UrlUtil.isHideTitleBar("https://chat.farmnet.example/p?hideTitleBar=1"));
        assertFalse(UrlUtil.isHideTitleBar("https://chat.farmnet.example/p"));
        // The scheme check ignores case, and a bare path is not a URL.
        assertTrue(UrlUtil.isUrl("HTTPS://x.example/a.png"));
        assertFalse(UrlUtil.isUrl("/sdcard/a.png"));
    }
}

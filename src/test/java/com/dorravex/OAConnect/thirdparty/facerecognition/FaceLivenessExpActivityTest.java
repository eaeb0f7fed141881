/*
 * Checks that FaceLivenessExpActivity finishes with result code 3004 and a failure intent, both
 * when its check runs out and when it is left with back. The two cases differ only in faceMessage.
 * The second test logs in against the local server, opens the orders web page, and sends it a
 * livenessDetect command. The same failure must reach the page as a javascript call to the
 * callback the command named.
 */
package com.dorravex.OAConnect.thirdparty.facerecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorravex.OAConnect.ui.GlobalApplication;
import com.solvotro.base.BaseApplication;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.LocalServer;
import stubs.server.PasswordAccounts;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FaceLivenessExpActivityTest {

    @Test
    public void aCheckThatTimesOutOrIsLeftReturnsAFailure() {
        FaceLivenessExpActivity activity = Robolectric.buildActivity(FaceLivenessExpActivity.class).setup().get();
        // Running the pending main-thread tasks is enough for the activity to finish with the
        // 人脸采集超时 message.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(3004, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertFalse(result.getBooleanExtra("faceResult", true));
        assertEquals("人脸采集超时", result.getStringExtra("faceMessage"));
        // A failure carries no faceImage extra.
        assertFalse(result.hasExtra("faceImage"));

        // Only create runs here, so the back press comes before the check can run out and gets the
        // 人脸采集失败 message.
        FaceLivenessExpActivity left = Robolectric.buildActivity(FaceLivenessExpActivity.class).create().get();
        left.onBackPressed();
        assertEquals(3004, shadowOf(left).getResultCode());
        assertEquals("人脸采集失败", shadowOf(left).getResultIntent().getStringExtra("faceMessage"));
    }

    /** The orders' web page (the Me tab's 待付款) asks for a face check; the check times out and the page gets the failure. */
    @Test
    @Config(application = GlobalApplication.class)
    public void aWebPagesFaceCheckAnswersThePage() throws Exception {
        LocalServer server = PasswordAccounts.start();
        AppHost host = PasswordAccounts.logIn();
        host.click("我的");
        host.click("ll_me_order_obligation");
        host.settle(500);
        // The command names onFace as its callback, so the reply is recorded as a
        // javascript:onFace(...) script.
        host.js("{\"cmd\":\"livenessDetect\",\"m\":\"onFace\"}");
        host.settle(500);
        String script = host.pageScripts().toString();
        assertTrue(script, script.startsWith("[javascript:onFace({\"r\":0,\"error\":\"人脸采集超时\"")
                && script.contains("\"faceResult\":false") && script.contains("\"faceMessage\":\"人脸采集超时\""));
        server.stop();
    }
}

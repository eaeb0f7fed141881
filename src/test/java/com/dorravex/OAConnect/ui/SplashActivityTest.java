package com.dorravex.OAConnect.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.main.MainActivity;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import stubs.server.LocalServer;
import stubs.server.PasswordAccounts;

/** The start: splash, the agreement dialog, the guide of a fresh install, then the main screen with its tabs; links from other apps come in through it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SplashActivityTest {

    @Test
    public void declineClosesTheSplashThenAcceptingOpensTheMainTabs() throws Exception {
        ShareUtilMain.setBoolean("a16", true); // a fresh install: the agreement not yet accepted
        ShareUtilMain.setInt(AppConstants.IS_GUIDE_PAGE, 0); // nor the guide finished
        AppHost host = new AppHost();
        host.launch();
        host.click("btn_cancel");
        assertNull(host.current());
        assertTrue(ShareUtilMain.getBoolean("a16", true));

        host.launch();
        assertTrue(host.texts().contains("平台隐私权政策"));
        host.click("btn_confirm");
        host.settle(2500);

        // the guide first, swiped to its last page, whose button opens the main screen
        assertTrue(String.valueOf(host.current()), host.current() instanceof GuidePageActivity);
        host.swipe("GuideViewPager");
        host.swipe("GuideViewPager");
        host.click("立即体验");
        assertTrue(host.current() instanceof MainActivity);
        assertTrue(host.texts().containsAll(Arrays.asList("首页", "消息", "圈子", "我的")));
        assertFalse(ShareUtilMain.getBoolean("a16", true));

        // the next start goes from the splash to the main screen
        host.launch();
        host.settle(2500);
        assertTrue(String.valueOf(host.current()), host.current() instanceof MainActivity);
    }

    /** Links tapped in another app go through the start: a user's link opens the user's page, a post's link the post's page. */
    @Test
    public void linksOpenTheUsersPageAndThePost() throws Exception {
        LocalServer server = PasswordAccounts.start();
        try {
            AppHost host = PasswordAccounts.logIn();
            host.open("yangyiniu://yyn/userInfoDetailPath?archiveId=200002");
            PasswordAccounts.until(host, "小李的主页");
            assertTrue(String.valueOf(host.current()), host.current() instanceof ContactInfoActivity);
            host.open("yangyiniu://yyn/postsDetailsPath?postId=7");
            host.settle(2500);
            assertTrue(host.texts().toString(), host.texts().contains("[" + ServerConfig.opinionDetailUrl + "7]"));
        } finally {
            server.stop();
        }
    }
}

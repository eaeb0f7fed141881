package com.dorravex.OAConnect.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.dorravex.OAConnect.ui.main.MainActivity;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The start: splash, the agreement dialog, the guide of a fresh install, then the main screen with its tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SplashActivityTest {

    @Test
    public void declineClosesTheSplashThenAcceptingOpensTheMainTabs() throws Exception {
        ShareUtilMain.setBoolean("a16", true); // a fresh install: the agreement not yet accepted
        AppHost host = new AppHost();
        host.launch();
        host.click("btn_cancel");
        assertNull(host.current());
        assertTrue(ShareUtilMain.getBoolean("a16", true));

        host.launch();
        assertTrue(host.texts().contains("平台隐私权政策"));
        host.click("btn_confirm");
        host.settle(2500);

        // J01: the guide first, swiped to its last page, whose button opens the main screen
        assertTrue(String.valueOf(host.current()), host.current() instanceof GuidePageActivity);
        ((ViewPager) host.find("GuideViewPager")).setCurrentItem(2);
        host.click("立即体验");
        assertTrue(host.current() instanceof MainActivity);
        assertTrue(host.texts().containsAll(Arrays.asList("首页", "消息", "圈子", "我的")));
        assertFalse(ShareUtilMain.getBoolean("a16", true));

        // the next start goes from the splash to the main screen
        host.launch();
        host.settle(2500);
        assertTrue(String.valueOf(host.current()), host.current() instanceof MainActivity);
    }
}

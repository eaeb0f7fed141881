package com.dorravex.OAConnect.ui.fragment.circle;

import static org.junit.Assert.assertTrue;

import com.dorravex.OAConnect.util.ShareUtilMain;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.LocalServer;
import stubs.server.PasswordAccounts;

/** J38/J39: from the start, the Circle tab asks for a login; after it the user joins a circle, whose feed becomes a tab. */
@RunWith(RobolectricTestRunner.class)
public class CircleMainFragmentTest {

    LocalServer server;

    @After
    public void tearDown() {
        server.stop();
        freshInstall();
    }

    /** The app's preferences outlive a test in this JVM: each test starts and ends as a fresh install. */
    static void freshInstall() {
        ShareUtilMain.clearAll();
        ShareUtilUser.clearAll();
    }

    @Test
    public void loginThenJoinACircle() throws Exception {
        freshInstall();
        server = PasswordAccounts.start();
        AppHost host = new AppHost();
        host.launch();
        host.click("btn_confirm");
        host.settle(2500);
        host.click("圈子");
        host.click("我知道了");
        host.type("login_accounts_edittext", "13800000001");
        host.type("login_password_edittext", PasswordAccounts.PASSWORD);
        host.click("ll_agree_select");
        host.click("login_sumit_btn");
        host.settle(3000);
        assertTrue(host.texts().toString(), host.texts().contains("您还没有圈子，点击去关注吧"));
        host.click("rl_circle_more");
        host.settle(1500);
        host.click("加入");
        host.settle(1500);
        List<String> texts = host.texts();
        // the joined circle's feed is a tab now, with its header offering to quit it
        assertTrue(texts.toString(), texts.contains("退出") && texts.contains("暂无帖子") && texts.contains("1人气"));
    }
}

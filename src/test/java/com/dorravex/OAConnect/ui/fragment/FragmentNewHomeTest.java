package com.dorravex.OAConnect.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorravex.OAConnect.ui.main.MainActivity;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.LocalServer;
import stubs.server.PasswordAccounts;

/** From the start, the Home tab shows the server's template of cards with the newest market news. */
@RunWith(RobolectricTestRunner.class)
public class FragmentNewHomeTest {

    LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeShowsTheServersCards() throws Exception {
        server = PasswordAccounts.start();
        AppHost host = new AppHost();
        host.launch();
        host.click("btn_confirm");
        host.settle(2500);
        assertEquals(MainActivity.class, host.current().getClass());
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("卡片管理") && texts.contains("市场资讯第25期") && texts.contains("春季防疫提醒"));
    }

    /** After a visit to another tab, the Home tab's notices go on turning from the first. */
    @Test
    public void noticesScrollAgainAfterAnotherTab() throws Exception {
        server = PasswordAccounts.start();
        AppHost host = new AppHost();
        host.launch();
        host.click("btn_confirm");
        host.settle(2500);
        host.click("我的");
        host.click("首页");
        host.settle(4500); // one turn of the notices (every 3 s) since the tab came back
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("公告") && !texts.contains("春季防疫提醒"));
    }
}

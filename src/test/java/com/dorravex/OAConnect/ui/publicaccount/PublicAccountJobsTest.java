package com.dorravex.OAConnect.ui.publicaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.manager.LogoutManager;

import com.dorravex.OAConnect.ui.WebViewActivity;
import com.dorravex.OAConnect.ui.im.PublicCardActivity;
import com.dorravex.OAConnect.ui.im.PublicChatActivity;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.LocalServer;
import stubs.server.PasswordAccounts;

/** From the start, 老王 logged in through the app: a public account found by the Message tab's search, followed, and its chat's menus; a fresh install's login brings the follow back. */
@RunWith(RobolectricTestRunner.class)
public class PublicAccountJobsTest {

    LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = PasswordAccounts.start();
    }

    @After
    public void tearDown() {
        app.chat.ChatServiceController.getInstance().release(); // the chat connection goes with the server
        server.stop();
    }

    @Test
    public void followFoundAccountAndUseItsMenus() throws Exception {
        AppHost host = PasswordAccounts.logIn();
        host.click("消息");
        host.click("搜索");
        host.click("search_account_tv");
        host.type("bar_serach_edit", "猪价");
        host.click("searchTv");
        PasswordAccounts.until(host, "全国生猪价格每日播报");
        host.click("猪价行情播报");
        PasswordAccounts.until(host, "关注");
        // the follow button of the account's page opens its chat; the server keeps the follow
        host.click("关注");
        PasswordAccounts.until(host, () -> host.current() instanceof PublicChatActivity);
        assertTrue(server.orgs.state.follows.get("200001").contains("pa2"));
        // a menu item sends its command and the account's answer arrives over chat; a link menu opens its page
        host.click("服务");
        host.click("今日推送");
        // the answer shows with the colon in its plain form
        PasswordAccounts.until(host, "猪价行情播报今日推送:全国生猪价格每日播报");
        assertTrue(host.texts().toString(), host.texts().contains("猪价行情播报今日推送:全国生猪价格每日播报"));
        host.click("主页");
        host.settle(500);
        assertEquals(WebViewActivity.class, host.current().getClass());
        // a fresh install (the app's settings and database gone): the login's sync brings the followed account back to the public card list
        String database = Utils.getDataBaseName();
        LogoutManager.getInstance().clearLoginData();
        host.app().deleteDatabase(database);
        ShareUtilMain.clearAll();
        ShareUtilUser.clearAll();
        AppHost fresh = PasswordAccounts.logIn();
        fresh.start(new Intent(fresh.app(), PublicCardActivity.class));
        // shown by the card list itself, not by a screen of the first install
        assertSame(fresh.current().getWindow().getDecorView(), fresh.find("猪价行情播报").getRootView());
    }

    /** The followed account's page sends it to the launcher (发送到桌面); later the launcher's shortcut opens its chat. */
    @Test
    public void pinnedShortcutOpensTheAccountsChat() throws Exception {
        AppHost host = PasswordAccounts.logIn();
        host.start(new Intent(host.app(), PublicAccountDetailActivity.class).putExtra("accountId", "pa1"));
        PasswordAccounts.until(host, "关注");
        host.click("关注");
        PasswordAccounts.until(host, () -> host.current() instanceof PublicChatActivity);
        host.click("bar_right");
        PasswordAccounts.until(host, () -> host.current() instanceof PublicAccountDetailActivity);
        host.click("bar_right");
        host.click("发送到桌面");
        host.click("确定");
        PasswordAccounts.until(host, () -> !host.app().getSystemService(android.content.pm.ShortcutManager.class).getPinnedShortcuts().isEmpty());
        host.home();
        host.shortcut(1);
        PasswordAccounts.until(host, () -> host.current() instanceof PublicChatActivity);
        assertEquals("pa1", host.current().getIntent().getStringExtra("accountId"));
    }

    /** From the Message tab's 订阅号 page: 全部公众号 lists the catalogue; an account followed there is listed on the page. */
    @Test
    public void subscriptionsPageListsTheAccountFollowed() throws Exception {
        AppHost host = PasswordAccounts.logIn();
        host.click("消息");
        host.click("订阅号");
        host.click("全部公众号");
        PasswordAccounts.until(host, "猪价行情播报");
        host.click("关注"); // the first row's: 养殖技术服务
        PasswordAccounts.until(host, () -> host.current() instanceof PublicChatActivity);
        host.back();
        host.back();
        PasswordAccounts.until(host, "养殖技术服务");
        assertSame(host.current().getWindow().getDecorView(), host.find("养殖技术服务").getRootView());
        assertTrue(server.orgs.state.follows.get("200001").contains("pa1"));
    }

    /** An open account's chat handed another account's intent (as Android hands a screen that is reused) shows that account's chat. */
    @Test
    public void reusedChatShowsTheNewAccount() throws Exception {
        AppHost host = PasswordAccounts.logIn();
        for (String account : new String[]{"pa1", "pa2"}) {
            host.start(new Intent(host.app(), PublicAccountDetailActivity.class).putExtra("accountId", account));
            PasswordAccounts.until(host, "关注");
            host.click("关注");
            PasswordAccounts.until(host, () -> host.current() instanceof PublicChatActivity);
        }
        new android.app.Instrumentation().callActivityOnNewIntent(host.current(),
                new Intent(host.app(), PublicChatActivity.class).putExtra("accountId", "pa1"));
        host.settle(1000);
        assertSame(host.current().getWindow().getDecorView(), host.find("养殖技术服务").getRootView());
    }
}

package com.dorravex.OAConnect.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.dorravex.OAConnect.ui.apps.AllAppActivity;
import com.dorravex.OAConnect.ui.contacts.Contacts_SearchMainActivity;
import com.dorravex.OAConnect.ui.fragment.FragmentNewHome;
import com.dorravex.OAConnect.webbrowse.FragmentShoppingMall;
import com.solvotro.yangyiniu.R;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import stubs.server.LocalServer;
import stubs.server.PasswordAccounts;

/** The main screen's jobs from its own screens, 老王 logged in from the start, against the local server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeJobsTest {

    LocalServer server;
    AppHost host;

    @Before
    public void setUp() throws Exception {
        server = PasswordAccounts.start();
        host = PasswordAccounts.logIn();
        openMain();
        host.click("首页");
        PasswordAccounts.until(host, "卡片管理"); // the Home tab's template comes with its reply (101001)
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The main screen opened again (on the tab chosen last). */
    void openMain() throws Exception {
        host.start(new Intent(host.app(), MainActivity.class));
        host.settle(1500);
    }

    /** A tab shows its page and stays chosen for the next main screen; the + menu opens its screens. */
    @Test
    public void tabsAndThePlusMenu() throws Exception {
        host.click("rl5");
        MainActivity main = (MainActivity) host.current();
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FragmentShoppingMall && f.isVisible()));
        openMain();
        assertTrue(host.current().findViewById(R.id.rl5).isSelected());

        host.click("rl4");
        host.click("rl_funcion");
        ListView menu = (ListView) host.find("popmenu_listview");
        menu.performItemClick(null, 0, 0); // 添加好友
        host.settle(500);
        assertEquals(Contacts_SearchMainActivity.class, host.current().getClass());
    }

    /** The weather card answers for the device's position. */
    @Test
    public void weatherCardIsForThePosition() throws Exception {
        org.robolectric.Shadows.shadowOf(host.app()).grantPermissions(android.Manifest.permission.CAMERA, // the Home tab asks these before it locates
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        com.amap.api.location.AMapLocationClient.setPosition("30.59", "114.30");
        try {
            openMain();
            FragmentNewHome home = (FragmentNewHome) ((MainActivity) host.current()).getSupportFragmentManager().getFragments()
                    .stream().filter(f -> f instanceof FragmentNewHome).findFirst().get();
            java.lang.reflect.Field latitude = FragmentNewHome.class.getDeclaredField("latitude");
            latitude.setAccessible(true);
            PasswordAccounts.until(host, () -> { // the fix comes after the tab's first request, which went without it
                try {
                    return !"".equals(latitude.get(home));
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            });
            home.onRefresh(); // pulled down: the next request carries the position
            PasswordAccounts.until(host, "武汉市武昌区");
            assertTrue(host.texts().toString(), host.texts().contains("武汉市武昌区"));
        } finally {
            com.amap.api.location.AMapLocationClient.setPosition((String[]) null);
        }
    }

    /** The app centre removes one of my common apps; the server keeps the rest in order. */
    @Test
    public void appCentreSavesMyCommonApps() throws Exception {
        host.click("tv_app_center");
        host.settle(1500);
        assertEquals(AllAppActivity.class, host.current().getClass());
        host.click("bar_btn");
        host.click("icon_delete"); // the first of my common apps
        host.click("bar_btn");
        host.settle(1500);
        assertEquals(MainActivity.class, host.current().getClass());
        assertEquals(Arrays.asList("a2", "a5", "a6"), server.home.settings.get("200001").common);
    }

    /** The news card's "more" opens the market news list, and an item opens its page. */
    @Test
    public void marketNewsItemOpensItsPage() throws Exception {
        host.click("更多");
        host.settle(1500);
        assertEquals(MarketNewsListActivity.class, host.current().getClass());
        ListView list = (ListView) host.find("listview");
        list.performItemClick(null, 0, 0);
        host.settle(500);
        assertEquals("https://media.farmnet.example/news/25", host.current().getIntent().getStringExtra("url"));
    }

    /** The card editor puts 行情 first and drags 公告 below the cards not added; the server keeps my cards in that order and the Home tab's template drops the notices. */
    @Test
    public void cardEditorMakesTheHomeTemplate() throws Exception {
        assertTrue(host.texts().contains("春季防疫提醒"));
        host.click("卡片管理");
        host.settle(1500);
        host.drag("行情", "天气");
        host.drag("公告", "未添加卡片");
        host.click("bar_btn");
        host.settle(1500);
        assertEquals(MainActivity.class, host.current().getClass());
        assertEquals(Arrays.asList("c3", "c1", "c2"), server.home.settings.get("200001").cards);
        assertFalse(host.texts().toString(), host.texts().contains("春季防疫提醒"));
    }
}

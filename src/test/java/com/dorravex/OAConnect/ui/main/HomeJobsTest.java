package com.dorravex.OAConnect.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.widget.ListView;

import com.dorravex.OAConnect.ui.apps.AllAppActivity;
import com.dorravex.OAConnect.ui.contacts.Contacts_SearchMainActivity;
import com.dorravex.OAConnect.webbrowse.FragmentShoppingMall;
import com.solvotro.yangyiniu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import stubs.server.SignedInApp;

/** The main screen's jobs from its own screens, signed in, against the local server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeJobsTest {

    SignedInApp app;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
        app.open(MainActivity.class);
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** J05: a tab shows its page and stays chosen for the next main screen; the + menu opens its screens. */
    @Test
    public void tabsAndThePlusMenu() throws Exception {
        app.host.click("rl5");
        MainActivity main = (MainActivity) app.host.current();
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FragmentShoppingMall && f.isVisible()));
        app.open(MainActivity.class);
        assertTrue(app.host.current().findViewById(R.id.rl5).isSelected());

        app.host.click("rl4");
        app.host.click("rl_funcion");
        ListView menu = (ListView) app.host.find("popmenu_listview");
        menu.performItemClick(null, 0, 0); // 添加好友
        app.host.settle(500);
        assertEquals(Contacts_SearchMainActivity.class, app.host.current().getClass());
    }

    /** J33: the app centre removes one of my common apps; the server keeps the rest in order. */
    @Test
    public void appCentreSavesMyCommonApps() throws Exception {
        app.host.click("tv_app_center");
        app.host.settle(1500);
        assertEquals(AllAppActivity.class, app.host.current().getClass());
        app.host.click("bar_btn");
        app.host.click("icon_delete"); // the first of my common apps
        app.host.click("bar_btn");
        app.host.settle(1500);
        assertEquals(MainActivity.class, app.host.current().getClass());
        assertEquals(Arrays.asList("a2", "a5", "a6"), app.server.home.settings.get("100001").common);
    }

    /** J32: the news card's "more" opens the market news list, and an item opens its page. */
    @Test
    public void marketNewsItemOpensItsPage() throws Exception {
        app.host.click("更多");
        app.host.settle(1500);
        assertEquals(MarketNewsListActivity.class, app.host.current().getClass());
        ListView list = (ListView) app.host.find("listview");
        list.performItemClick(null, 0, 0);
        app.host.settle(500);
        assertEquals("https://media.farmnet.example/news/25", app.host.current().getIntent().getStringExtra("url"));
    }
}

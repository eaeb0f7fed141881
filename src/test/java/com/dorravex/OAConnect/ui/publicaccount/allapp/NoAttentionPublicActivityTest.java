package com.dorravex.OAConnect.ui.publicaccount.allapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solvotro.yangyiniu.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.LocalServer;
import stubs.server.PasswordAccounts;

/** Public accounts browsed by category and found by search. */
@RunWith(RobolectricTestRunner.class)
public class NoAttentionPublicActivityTest {

    LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = PasswordAccounts.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void accountsAreBrowsedAndSearched() throws Exception {
        AppHost host = PasswordAccounts.signIn(server, "13800000001");
        host.start(new Intent(host.app(), NoAttentionPublicActivity.class).putExtra("from", "0"));
        host.settle(1500);
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("技术", "行情", "养殖技术服务")));
        host.click("bar_right");
        host.settle(500);
        assertEquals(SearchPublicActivity.class, host.current().getClass());
        host.type("bar_serach_edit", "猪价");
        host.settle(1500);
        assertTrue(host.texts().toString(), host.texts().contains("猪价行情播报"));
        // one account matches; the list beneath the search screen still shows all four
        assertEquals(1, ((android.widget.ListView) host.find("listview")).getAdapter().getCount());
        // an emptied box hides the results, not the screen with its box
        host.type("bar_serach_edit", "");
        assertTrue(host.current().findViewById(com.solvotro.yangyiniu.R.id.bar_serach_edit).isShown());
    }
}

package com.dorravex.OAConnect.ui.publicaccount.allapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.SignedInApp;

/** J50: public accounts browsed by category and found by search. */
@RunWith(RobolectricTestRunner.class)
public class NoAttentionPublicActivityTest {

    SignedInApp app;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void accountsAreBrowsedAndSearched() throws Exception {
        app.open(NoAttentionPublicActivity.class, "from", "0");
        assertTrue(app.host.texts().toString(), app.host.texts().containsAll(java.util.Arrays.asList("技术", "行情", "养殖技术服务")));
        app.host.click("bar_right");
        app.host.settle(500);
        assertEquals(SearchPublicActivity.class, app.host.current().getClass());
        app.host.type("bar_serach_edit", "猪价");
        app.host.settle(1500);
        assertTrue(app.host.texts().toString(), app.host.texts().contains("猪价行情播报"));
        // one account matches; the list beneath the search screen still shows all four
        assertEquals(1, ((android.widget.ListView) app.host.find("listview")).getAdapter().getCount());
    }
}

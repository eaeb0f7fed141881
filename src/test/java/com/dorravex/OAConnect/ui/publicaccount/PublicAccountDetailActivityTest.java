package com.dorravex.OAConnect.ui.publicaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorravex.OAConnect.ui.im.PublicChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.SignedInApp;

/** J50: following an account from its details opens its chat and is kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class PublicAccountDetailActivityTest {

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
    public void followOpensTheChat() throws Exception {
        app.open(PublicAccountDetailActivity.class, "accountId", "pa2");
        assertTrue(app.host.texts().toString(), app.host.texts().contains("全国生猪价格每日播报"));
        app.host.click("关注");
        app.host.settle(2000);
        assertEquals(PublicChatActivity.class, app.host.current().getClass());
        assertTrue(app.host.texts().toString(), app.host.texts().contains("猪价行情播报"));
        assertTrue(app.server.orgs.state.follows.get("100001").contains("pa2"));
    }
}

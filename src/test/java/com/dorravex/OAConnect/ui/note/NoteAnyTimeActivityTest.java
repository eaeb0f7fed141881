package com.dorravex.OAConnect.ui.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorravex.OAConnect.ui.main.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AppSession;
import stubs.server.SignedInApp;

/** J61 from the main screen: notes kept on a client company, opened from its page — a text record is added and listed, the credit entry types show. */
@RunWith(RobolectricTestRunner.class)
public class NoteAnyTimeActivityTest {

    SignedInApp app;
    String oid;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
        // 王五 is a member of my organization and runs his own company, which is thus its client
        String wang = AppSession.account(app.server, "100003", "王五", "13800000003");
        app.call("103009", "{\"title\":\"东山养殖合作社\",\"members\":[{\"type\":\"user\",\"data\":[\"100003\"]}]}");
        oid = AppSession.call(app.server, wang, "103009", JsonParser.parseString("{\"title\":\"西岭饲料厂\"}").getAsJsonObject(), new JsonObject())
                .getAsJsonObject("d").getAsJsonObject("attrs").get("oid").getAsString();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void textRecordIsAddedAndListed() throws Exception {
        app.open(MainActivity.class);
        app.host.click("消息");
        app.host.click("组织");
        AppSession.until(app.host, "东山养殖合作社");
        app.host.click("东山养殖合作社");
        AppSession.until(app.host, "客户列表");
        app.host.click("客户列表");
        AppSession.until(app.host, "西岭饲料厂");
        app.host.click("西岭饲料厂");
        AppSession.until(app.host, "随手记");
        app.host.click("随手记");
        // the records (103003) and the credit entry types (103005) arrive apart
        AppSession.until(app.host, () -> app.host.texts().containsAll(java.util.Arrays.asList("暂无记录", "身份证")));
        assertTrue(app.host.texts().contains("暂无记录"));
        assertTrue(app.host.texts().contains("身份证"));
        app.host.click("note_fab");
        app.host.settle(500);
        app.host.type("edit_note_add", "母猪配种第三天");
        app.host.click("bar_btn");
        app.host.settle(1500);
        assertEquals(NoteAnyTimeActivity.class, app.host.current().getClass());
        assertTrue(app.host.texts().toString(), app.host.texts().contains("母猪配种第三天"));
        assertEquals("母猪配种第三天", app.call("103003", "{\"toArchiveId\":\"" + oid + "\"}").getAsJsonObject("d")
                .getAsJsonObject("domains").getAsJsonArray("documents").get(0).getAsJsonObject().get("content").getAsString());
    }
}

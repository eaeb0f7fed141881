package com.dorravex.OAConnect.ui.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.SignedInApp;

/** J61: notes kept on a contact — a text record is added and listed, the credit entry types show. */
@RunWith(RobolectricTestRunner.class)
public class NoteAnyTimeActivityTest {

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
    public void textRecordIsAddedAndListed() throws Exception {
        app.open(NoteAnyTimeActivity.class, "archiveId", "100002");
        assertTrue(app.host.texts().contains("暂无记录"));
        assertTrue(app.host.texts().contains("身份证"));
        app.host.click("note_fab");
        app.host.settle(500);
        app.host.type("edit_note_add", "母猪配种第三天");
        app.host.click("bar_btn");
        app.host.settle(1500);
        assertEquals(NoteAnyTimeActivity.class, app.host.current().getClass());
        assertTrue(app.host.texts().toString(), app.host.texts().contains("母猪配种第三天"));
        assertEquals("母猪配种第三天", app.call("103003", "{\"toArchiveId\":\"100002\"}").getAsJsonObject("d")
                .getAsJsonObject("domains").getAsJsonArray("documents").get(0).getAsJsonObject().get("content").getAsString());
    }
}

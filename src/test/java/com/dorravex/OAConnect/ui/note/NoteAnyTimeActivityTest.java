package com.dorravex.OAConnect.ui.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvotro.yangyiniu.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.LocalServer;
import stubs.server.PasswordAccounts;

/** From the start: notes kept on a client company, opened from its page — a text record is added and listed, the credit entry types show. */
@RunWith(RobolectricTestRunner.class)
public class NoteAnyTimeActivityTest {

    LocalServer server;
    String oid;

    @Before
    public void setUp() throws Exception {
        server = PasswordAccounts.start();
        // 王五 is a member of my organization and runs his own company, which is thus its client
        String wang = PasswordAccounts.account(server, "13800000003", "王五")[1];
        PasswordAccounts.call(server, "13800000001", "103009", "{\"attrs\":{\"title\":\"东山养殖合作社\",\"members\":[{\"type\":\"user\",\"data\":[\"" + wang + "\"]}]}}");
        oid = PasswordAccounts.call(server, "13800000003", "103009", "{\"attrs\":{\"title\":\"西岭饲料厂\"}}")
                .getAsJsonObject("d").getAsJsonObject("attrs").get("oid").getAsString();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void textRecordIsAddedAndListed() throws Exception {
        AppHost host = PasswordAccounts.logIn();
        host.click("消息");
        host.click("组织");
        PasswordAccounts.until(host, "东山养殖合作社");
        host.click("东山养殖合作社");
        PasswordAccounts.until(host, "客户列表");
        host.click("客户列表");
        PasswordAccounts.until(host, "西岭饲料厂");
        host.click("西岭饲料厂");
        PasswordAccounts.until(host, "随手记");
        host.click("随手记");
        // the records (103003) and the credit entry types (103005) arrive apart
        PasswordAccounts.until(host, () -> host.texts().containsAll(java.util.Arrays.asList("暂无记录", "身份证")));
        assertTrue(host.texts().contains("暂无记录"));
        assertTrue(host.texts().contains("身份证"));
        host.click("note_fab");
        host.click("note_record_fab");
        host.click("文字记录");
        host.settle(500);
        host.type("edit_note_add", "母猪配种第三天");
        host.click("bar_btn");
        host.settle(1500);
        assertEquals(NoteAnyTimeActivity.class, host.current().getClass());
        assertTrue(host.texts().toString(), host.texts().contains("母猪配种第三天")
                && host.texts().contains(new java.text.SimpleDateFormat("yyyy年MM月dd日").format(new java.util.Date())));
        assertEquals("母猪配种第三天", PasswordAccounts.call(server, "13800000001", "103003", "{\"attrs\":{\"toArchiveId\":\"" + oid + "\"}}")
                .getAsJsonObject("d").getAsJsonObject("domains").getAsJsonArray("documents").get(0).getAsJsonObject().get("content").getAsString());
    }

    /** The credit screen reports a filled credit with its own copy of the entry, as an Intent's extra reaches it on a phone: the list shows it uploaded. */
    @Test
    public void filledCreditShowsUploaded() throws Exception {
        AppHost host = PasswordAccounts.logIn();
        host.start(new android.content.Intent(host.app(), NoteAnyTimeActivity.class).putExtra("archiveId", oid));
        PasswordAccounts.until(host, "身份证");
        com.dorravex.OAConnect.model.note.NoteCreditModel copy = new com.dorravex.OAConnect.model.note.NoteCreditModel();
        copy.type = 1;
        copy.title = "身份证";
        for (String code : new String[]{"front", "back"}) {
            com.dorravex.OAConnect.model.note.NoteCreditModel.CreditImagesData image = new com.dorravex.OAConnect.model.note.NoteCreditModel.CreditImagesData();
            image.code = code;
            image.url = "https://upload.farmnet.example/files/" + code + ".jpg";
            copy.imageList.add(image);
        }
        de.greenrobot.event.EventBus.getDefault().post(new com.dorravex.OAConnect.model.eventbus.domain.contacts.AddCreditNoteEvent(copy));
        host.settle(0);
        assertTrue(host.texts().toString(), host.texts().contains("已上传"));
    }
}

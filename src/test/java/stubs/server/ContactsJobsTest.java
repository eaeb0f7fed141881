package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.scanner.lib.qrcode.camera.CameraManager;
import com.dorravex.OAConnect.ui.ShakeActivity;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.search.SearchMoreActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solvotro.yangyiniu.R;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** The contacts jobs from the start, 老王 (200001) logged in through the app, 小李 (200002) on the local server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ContactsJobsTest {

    LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = PasswordAccounts.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logged in through the app, which is then opened again (the Home tab offers its menu to a logged-in user). */
    static AppHost reopenedAfterLogIn() throws Exception {
        AppHost host = PasswordAccounts.logIn();
        host.launch();
        host.settle(2500);
        host.click("首页");
        return host;
    }

    /** From the Home tab's add-friends screen, the user search finds 小李, whose page opens. */
    static AppHost openLisPageBySearch() throws Exception {
        AppHost host = reopenedAfterLogIn();
        host.click("rl_funcion");
        host.click("添加好友");
        host.settle(500);
        host.click("bar_serach_Layout");
        host.type("bar_serach_edit", "小李");
        host.click("searchTv");
        host.settle(1500);
        host.click("contacts_search_list_item_Name"); // the row of 小李 (the search box shows the name too)
        host.settle(1500);
        return host;
    }

    /** 老王 finds 小李 by the user search and sends a friend request from 小李's page; 小李 gets it. */
    @Test
    public void foundUserGetsAFriendRequest() throws Exception {
        AppHost host = openLisPageBySearch();
        host.click("add_friends");
        host.settle(1000);
        host.type("me_userinfoeditText1", "我是老王");
        host.click("bar_btn");
        host.settle(1000);
        com.google.gson.JsonObject request = PasswordAccounts.call(server, "13800000002", "006005", "{\"attrs\":{}}")
                .getAsJsonObject("d").getAsJsonObject("domains").getAsJsonArray("verifyList").get(0).getAsJsonObject();
        assertEquals("200001", request.get("fromArchiveId").getAsString());
        assertEquals("我是老王", request.get("verifyMessage").getAsString());
    }

    /** A user's page, found by the user search, praises the user once a day. */
    @Test
    public void contactPagePraisesTheUser() throws Exception {
        AppHost host = openLisPageBySearch();
        host.click("text_praise");
        host.click("praise_send");
        host.settle(1000);
        assertEquals(1, server.contacts.book("200002").praiseNum);
        assertEquals(false, PasswordAccounts.call(server, "13800000001", "016002", "{\"attrs\":{\"toId\":\"200002\"}}")
                .getAsJsonObject("d").getAsJsonObject("attrs").get("canPraise").getAsBoolean());
    }

    /** 小李's friend request shows among 老王's new friends (the Message tab's notices); 老王 accepts it, and 小李's page deletes the friend. */
    @Test
    public void friendRequestAcceptedThenFriendDeleted() throws Exception {
        PasswordAccounts.call(server, "13800000002", "006002", "{\"attrs\":{\"archiveId\":\"200001\",\"verifyMessage\":\"我是小李\"}}");
        AppHost host = PasswordAccounts.logIn();
        host.click("消息");
        host.click("通知消息");
        host.click("新的朋友");
        PasswordAccounts.until(host, "我是小李");
        host.click("同意");
        host.click("clear_btn_sure");
        PasswordAccounts.until(host, "已添加");
        assertTrue(host.texts().toString(), host.texts().contains("已添加"));
        assertEquals("1", PasswordAccounts.call(server, "13800000001", "002009", "{\"attrs\":{\"archiveId\":\"200002\"}}")
                .getAsJsonObject("d").getAsJsonObject("domains").getAsJsonObject("userInfo").get("isJoined").getAsString());
        // 小李's page, opened from the request, deletes the friend
        host.click("我是小李");
        PasswordAccounts.until(host, () -> host.current() instanceof ContactInfoActivity && host.texts().contains("小李"));
        // the menu offers 删除 once the page's own answer says 小李 is a friend
        for (int i = 0; i < 40 && !host.texts().contains("删除"); i++) {
            host.click("bar_right");
            host.settle(500);
        }
        host.click("删除");
        host.click("确定");
        host.settle(1500);
        assertEquals("0", PasswordAccounts.call(server, "13800000001", "002009", "{\"attrs\":{\"archiveId\":\"200002\"}}")
                .getAsJsonObject("d").getAsJsonObject("domains").getAsJsonObject("userInfo").get("isJoined").getAsString());
    }

    /** The favourites kept on the server are listed under the Me tab's favourites; one is deleted there. */
    @Test
    public void favouritesAreListed() throws Exception {
        PasswordAccounts.call(server, "13800000001", "026001", "{\"attrs\":{},\"domains\":{\"collect\":[{\"collectID\":\"c1\",\"collectType\":4,"
                + "\"originId\":\"200002\",\"originName\":\"小李\",\"originImg\":\"\",\"data\":{\"msgType\":1,\"data\":{\"text\":\"猪价上涨\"}}}]}}");
        AppHost host = PasswordAccounts.logIn();
        host.click("我的");
        PasswordAccounts.until(host, "我的收藏"); // the Me tab's entries come with its reply (020010)
        host.click("我的收藏");
        host.settle(1500);
        host.find("猪价上涨");
        ListView list = (ListView) host.find("listview");
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        host.settle(500);
        host.click("删除");
        host.settle(1500);
        assertFalse(host.texts().toString(), host.texts().contains("猪价上涨"));
        assertEquals(0, PasswordAccounts.call(server, "13800000001", "026002", "{\"attrs\":{\"datetime\":\"0\"}}")
                .getAsJsonObject("d").getAsJsonObject("domains").getAsJsonArray("collect").size());
    }

    /** Two users shaking at the same time near each other find each other (the shake screen from the Home tab's add-friends). */
    @Test
    public void shakeFindsTheOtherShaker() throws Exception {
        assertEquals(2, PasswordAccounts.call(server, "13800000002", "020009",
                "{\"attrs\":{\"latitude\":\"39.9050\",\"longitude\":\"116.4070\",\"type\":1}}").get("r").getAsInt());
        AMapLocationClient.setPosition("39.9042", "116.4074");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost host = reopenedAfterLogIn();
        host.click("rl_funcion");
        host.click("添加好友");
        host.settle(500);
        host.click("menu_shake");
        host.settle(500);
        ((ShakeActivity) host.current()).onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{30, 30, 30}).build());
        host.settle(4000);
        assertEquals("小李", ((TextView) host.find("tv_name")).getText().toString());
    }

    /** The camera's picture of a person code holding that text (Base64, as the app's codes hold it). */
    static Bitmap personCode(String code) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode("https://chat.farmnet.example/scanUserInfo.action?code="
                + Base64.getEncoder().encodeToString(code.getBytes(StandardCharsets.UTF_8)), BarcodeFormat.QR_CODE, 240, 240);
        Bitmap frame = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                frame.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return frame;
    }

    /** The scanner, from the Home tab's menu, reads a code that names no one (the user is told and stays logged in), then 小李's person code (her app's: Base64 of her login's token) and opens 小李's page. */
    @Test
    public void scannedPersonCodeOpensTheirPage() throws Exception {
        String token = server.accounts.login(server.accounts.byPhone("13800000002")).getAsJsonObject("d").getAsJsonObject("attrs").get("TOKENID").getAsString();
        CameraManager.setPicture(personCode("nobody"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        AppHost host = reopenedAfterLogIn();
        host.click("rl_funcion");
        host.click("扫一扫");
        PasswordAccounts.until(host, () -> "无效的二维码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());
        CameraManager.setPicture(personCode(token));
        PasswordAccounts.until(host, () -> host.current() instanceof ContactInfoActivity && host.texts().contains("小李"));
        CameraManager.setPicture(null);
        assertTrue(host.texts().toString(), host.current() instanceof ContactInfoActivity && host.texts().contains("小李"));
    }

    /**
     * The Message tab's search. An empty one shows nothing; a word finds a group and public accounts
     * on the server, and users there by their first rows; seeing all users lists the friends in the app's own database,
     * whose rows open their pages.
     */
    @Test
    public void messageTabSearchFindsGroupsAccountsAndContacts() throws Exception {
        PasswordAccounts.call(server, "13800000001", "006002", "{\"attrs\":{\"archiveId\":\"200002\",\"verifyMessage\":\"hi\"}}");
        PasswordAccounts.call(server, "13800000002", "006003", "{\"attrs\":{\"verifyId\":\"" + PasswordAccounts.call(server, "13800000002", "006005", "{\"attrs\":{}}")
                .getAsJsonObject("d").getAsJsonObject("domains").getAsJsonArray("verifyList").get(0).getAsJsonObject().get("verifyId").getAsString() + "\"}}");
        String[] others = {"李一", "李二", "李三"};
        for (int i = 0; i < others.length; i++) {
            server.accounts.create("1380000001" + i, PasswordAccounts.PASSWORD).nickName = others[i];
        }
        Chat.Room room = new Chat.Room();
        room.id = "r37";
        room.topic = "养猪交流群";
        room.host = server.accounts.byPhone("13800000002").ofId;
        room.members.add(room.host);
        server.chat.rooms.put(room.id, room);
        AppHost host = PasswordAccounts.logIn();
        host.click("消息");
        host.click("搜索");
        ((EditText) host.find("bar_serach_edit")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle(500);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) host.current().findViewById(R.id.listview)).getAdapter().getCount());
        host.type("bar_serach_edit", "猪");
        host.click("searchTv");
        PasswordAccounts.until(host, "养猪交流群");
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("养猪交流群", "猪价行情播报")));
        host.type("bar_serach_edit", "李");
        host.click("searchTv");
        PasswordAccounts.until(host, "查看全部联系人");
        host.click("查看全部联系人");
        PasswordAccounts.until(host, () -> host.current() instanceof SearchMoreActivity && host.texts().contains("小李"));
        assertFalse(host.texts().toString(), host.texts().contains("李三"));
        host.click("小李");
        PasswordAccounts.until(host, () -> host.current() instanceof ContactInfoActivity && host.texts().contains("小李"));
        assertTrue(host.texts().toString(), host.current() instanceof ContactInfoActivity && host.texts().contains("小李"));
    }

    /** The Message tab's search finds in the app's own database a friend by name and a chat by a word of it. */
    @Test
    public void messageTabSearchFindsAFriendAndAChatLocally() throws Exception {
        PasswordAccounts.call(server, "13800000002", "006006", "{\"attrs\":{\"archiveIds\":\"200001\"}}");
        AppHost host = PasswordAccounts.logIn();
        host.click("消息");
        host.click("搜索");
        host.type("bar_serach_edit", "小李");
        host.click("searchTv");
        ListView results = (ListView) host.current().findViewById(R.id.listview);
        PasswordAccounts.until(host, () -> results.getAdapter().getCount() > 0);
        // the friend once, under one label, though the server's user search finds it too
        assertEquals(2, results.getAdapter().getCount());
        host.click("tv_content");
        PasswordAccounts.until(host, "发消息");
        host.click("发消息");
        host.settle(1000);
        host.type("edittext", "周三上午拉猪");
        host.click("btnChatSend");
        host.settle(1500);
        host.back();
        host.back();
        host.settle(500);
        host.click("搜索");
        host.type("bar_serach_edit", "拉猪");
        host.click("searchTv");
        PasswordAccounts.until(host, "聊天记录");
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("聊天记录", "小李", "周三上午拉猪")));
    }

    /** A favourite deleted on another device leaves the chat's list of favourites to send once it syncs again. */
    @Test
    public void favouriteDeletedElsewhereLeavesTheSendList() throws Exception {
        PasswordAccounts.call(server, "13800000001", "026001", "{\"attrs\":{},\"domains\":{\"collect\":[{\"collectID\":\"c1\",\"collectType\":4,"
                + "\"originId\":\"200002\",\"originName\":\"小李\",\"originImg\":\"\",\"data\":{\"msgType\":1,\"data\":{\"text\":\"猪价上涨\"}}}]}}");
        AppHost host = PasswordAccounts.logIn();
        host.start(new android.content.Intent(host.app(), com.dorravex.OAConnect.ui.collect.SendCollectActivity.class));
        PasswordAccounts.until(host, "猪价上涨");
        host.back();
        PasswordAccounts.call(server, "13800000001", "026003", "{\"attrs\":{\"collectID\":\"c1\"}}");
        host.start(new android.content.Intent(host.app(), com.dorravex.OAConnect.ui.collect.SendCollectActivity.class));
        host.settle(1500);
        assertFalse(host.texts().toString(), host.texts().contains("猪价上涨"));
    }

    /** The common friends of 小李, who shares none with 老王, leave the loading state for the empty one. */
    @Test
    public void commonFriendsOfAContactWithNoneShowTheEmptyState() throws Exception {
        AppHost host = PasswordAccounts.logIn();
        host.start(new android.content.Intent(host.app(), com.dorravex.OAConnect.ui.contacts.CommonFriendsActivity.class).putExtra("archiveId", "200002"));
        PasswordAccounts.until(host, "暂无数据");
        assertTrue(host.texts().toString(), host.texts().contains("暂无数据"));
    }

    /** A phone-contacts search that matches nobody empties the rows that an earlier search showed. */
    @Test
    public void phoneContactSearchWithoutMatchEmptiesTheList() throws Exception {
        AppHost host = PasswordAccounts.logIn();
        java.util.HashMap<String, String> book = new java.util.HashMap<>();
        book.put("13900000009", "王五");
        app.cache.contact.PhoneContactsDao.getInstance().saveContacts(book);
        host.start(new android.content.Intent(host.app(), com.dorravex.OAConnect.ui.contacts.PhoneContactsActivity.class));
        host.type("edtMessageSearch", "王");
        PasswordAccounts.until(host, "王五");
        host.type("edtMessageSearch", "赵");
        host.settle(500);
        assertFalse(host.texts().toString(), host.texts().contains("王五"));
    }
}

package com.dorravex.OAConnect.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorravex.OAConnect.util.ShareUtilUser;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import app.chat.ChatServiceController;
import stubs.server.Accounts;
import stubs.server.LocalServer;
import stubs.server.PasswordAccounts;

/** The chat's jobs through their screens, against the local server (on the app's own ports). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@org.robolectric.annotation.ConscryptMode(org.robolectric.annotation.ConscryptMode.Mode.OFF)
public class ChatJobsTest {
    static LocalServer server;

    @BeforeClass
    public static void up() throws Exception {
        // the app's fixed ports: other builds on this machine may hold them for a while
        server = PasswordAccounts.listen(new LocalServer(new Accounts(null)));
    }

    @AfterClass
    public static void down() {
        ChatServiceController.getInstance().release();
        server.stop();
    }

    static String until(InputStream in, String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        while (sb.indexOf(text) < 0) {
            int c = in.read();
            if (c < 0) {
                throw new AssertionError("stream ended before " + text + ": " + sb);
            }
            sb.append((char) c);
        }
        return sb.toString();
    }

    static String[] a, b, c;

    static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** A plain chat client logged in as that account. */
    static Socket peer(String[] account) throws Exception {
        Socket peer = new Socket("127.0.0.1", 5222);
        OutputStream out = peer.getOutputStream();
        String open = "<stream:stream xmlns='jabber:client' to='im.farmnet.example' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>";
        out.write((open + "<auth xmlns='urn:ietf:params:xml:ns:xmpp-sasl' mechanism='PLAIN'>"
                + b64("\u0000" + account[2] + "\u0000" + account[3]) + "</auth>").getBytes(StandardCharsets.UTF_8));
        until(peer.getInputStream(), "<success");
        out.write((open + "<iq type='set' id='b1'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><resource>ZN_Android</resource></bind></iq><presence/>")
                .getBytes(StandardCharsets.UTF_8));
        until(peer.getInputStream(), "</iq>");
        return peer;
    }

    static void send(Socket peer, String stanza) throws Exception {
        peer.getOutputStream().write(stanza.getBytes(StandardCharsets.UTF_8));
    }

    /** The app logged in as A, with its chat connection up. */
    AppHost appAsA() throws Exception {
        if (a == null) {
            a = PasswordAccounts.account(server, "13900000101", "张三");
            b = PasswordAccounts.account(server, "13900000102", "李四");
            c = PasswordAccounts.account(server, "13900000103", "王五");
            // the desktop offer of a new user's Message tab was made before (messageTabOffers walks it)
            server.orgs.state.offered.addAll(java.util.Arrays.asList(a[1], b[1], c[1]));
        }
        return appAs(a, "张三");
    }

    /** The app logged in as that account, with its chat connection up. */
    static AppHost appAs(String[] account, String nickName) throws Exception {
        ShareUtilUser.setString("sessionid", account[0]);
        ShareUtilUser.setString("ARCHIVEID", account[1]);
        ShareUtilUser.setString("nickname", nickName);
        ShareUtilUser.setString("username", account[2]);
        ShareUtilUser.setString("password", com.dorravex.System.Encrypt.Encrypt.encrypt(account[3]));
        AppHost host = new AppHost();
        Thread chat = new Thread(() -> {
            ChatServiceController.getInstance().release();
            ChatServiceController.getInstance().start();
        });
        chat.start();
        chat.join(10000);
        assertTrue(ChatServiceController.getInstance().isLoggedIn());
        return host;
    }

    /** The list row that shows that text (lists fill from pool threads: waits up to 10 s for it). */
    static android.view.View row(AppHost host, String text) throws Exception {
        for (int i = 0; i < 100 && !host.texts().contains(text); i++) {
            host.settle(100);
        }
        android.view.View row = host.find(text);
        while (!(row.getParent() instanceof android.widget.AbsListView)) {
            row = (android.view.View) row.getParent();
        }
        return row;
    }

    /** The texts shown in the list row that shows that text. */
    static java.util.List<String> rowTexts(AppHost host, String text) throws Exception {
        java.util.List<String> texts = new java.util.ArrayList<>();
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(row(host, text));
        while (!views.isEmpty()) {
            android.view.View v = views.poll();
            if (v instanceof android.widget.TextView && v.isShown()) {
                texts.add(((android.widget.TextView) v).getText().toString());
            }
            for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                views.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        return texts;
    }

    /** Taps the list row that shows that text, once it shows. */
    static void clickRow(AppHost host, String text) throws Exception {
        row(host, text);
        host.click(text);
        host.settle(1500);
    }

    /** The owner's client makes a group with those of_ids; returns its id, as a member's client reads it. */
    static String makeGroup(Socket owner, Socket member, String topic, String members) throws Exception {
        send(owner, "<message to='nxincomponent.im.farmnet.example' type='chat' id='c" + topic.hashCode() + "'><body>1</body><nxin xmlns='www.chatvendor.example'>"
                + "<m type='6' topic='" + b64(topic) + "' toJID='" + members + "' content='" + b64(topic + "已创建") + "'></m></nxin></message>");
        String created = until(member.getInputStream(), "roomId=") + until(member.getInputStream(), "</message>");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("roomId=.([^'\"]+)").matcher(created);
        assertTrue(created, m.find());
        return m.group(1);
    }

    /** The app's main screen on the Message tab's page of that title. */
    static void messageTab(AppHost host, String page) throws Exception {
        host.start(new Intent(host.app(), com.dorravex.OAConnect.ui.main.MainActivity.class));
        host.settle(1000);
        host.click("消息");
        host.click(page);
        host.settle(1500);
    }

    /** A writes to B from the chat screen; the server acknowledges it; B (a plain chat client) gets it and answers; A sees the answer. */
    @Test
    public void chatOneToOne() throws Exception {
        AppHost host = appAsA();
        host.start(new Intent(host.app(), ChatActivity.class).putExtra("toJid", b[2]));
        host.settle(1000);
        host.type("edittext", "你好");
        host.click("btnChatSend");
        PasswordAccounts.until(host, () -> { // until the server's receipt hides the sending bar
            try {
                return !row(host, "你好").findViewById(com.solvotro.yangyiniu.R.id.chat_notif_bar).isShown();
            } catch (Exception e) {
                return false;
            }
        });
        assertTrue(host.texts().toString(), host.texts().contains("你好"));
        // the server's receipt has come: the message shows no sending bar
        assertTrue(!row(host, "你好").findViewById(com.solvotro.yangyiniu.R.id.chat_notif_bar).isShown());
        try (Socket peer = peer(b)) {
            String got = until(peer.getInputStream(), "</message>");
            assertTrue(got, got.contains(b64("你好")));
            send(peer, "<message to='" + a[2] + "@im.farmnet.example' type='chat' id='r1'><body>0</body><nxin xmlns='www.chatvendor.example'>"
                    + "<m type='1' content='" + b64("收到") + "'></m></nxin></message>");
            PasswordAccounts.until(host, "收到");
            assertTrue(host.texts().toString(), host.texts().contains("收到"));
        }
        host.back(); // leaving the chat reads it (the app's data outlives this test in the JVM)
        host.settle(500);
    }

    /** With a mention at the text's end, deleting a character before it deletes that character alone. */
    @Test
    public void deletingBeforeAMentionKeepsTheMention() throws Exception {
        AppHost host = appAsA();
        host.start(new Intent(host.app(), ChatActivity.class).putExtra("toJid", b[2]));
        host.settle(1000);
        host.type("edittext", "你好@李四\u00a0");
        android.widget.EditText edit = (android.widget.EditText) host.find("edittext");
        edit.getText().delete(0, 1);
        assertEquals("好@李四\u00a0", edit.getText().toString());
        edit.setText(""); // leaves no draft on the conversation list
        host.back();
        host.settle(500);
    }

    /** A message from B while A is on the Message tab lists B's chat, unread; opening it reads it. */
    @Test
    public void conversationListWithUnreadCount() throws Exception {
        AppHost host = appAsA();
        messageTab(host, "消息");
        try (Socket peer = peer(b)) {
            send(peer, "<message to='" + a[2] + "@im.farmnet.example' type='chat' id='u1'><body>0</body><nxin xmlns='www.chatvendor.example'>"
                    + "<m type='1' content='" + b64("在吗") + "'></m></nxin></message>");
            host.settle(3000);
        }
        assertTrue(host.texts().toString(), rowTexts(host, "在吗").stream().anyMatch(t -> t.matches(" \\d+ ")));
        clickRow(host, "在吗");
        assertTrue(host.current() instanceof ChatActivity);
        host.back();
        host.settle(1500);
        assertTrue(host.texts().toString(), rowTexts(host, "在吗").stream().noneMatch(t -> t.matches(" \\d+ ")));
    }

    /** A new friend's conversation shows the friend's name, its friends notice counts no unread, two messages count two. */
    @Test
    public void newFriendsConversationIsNamedAndCounted() throws Exception {
        AppHost host = appAsA();
        messageTab(host, "消息"); // the list shows the friend's notice as it arrives
        String[] friend = PasswordAccounts.account(server, "13900000105", "钱七");
        PasswordAccounts.call(server, "13900000101", "006006", "{\"attrs\":{\"archiveIds\":\"" + friend[1] + "\"}}");
        host.settle(2000);
        java.util.List<String> row = rowTexts(host, "你们已经是好友了");
        assertTrue(row.toString(), row.contains("钱七") && row.stream().noneMatch(t -> t.matches(" \\d+ ")));
        try (Socket peer = peer(friend)) {
            for (String text : new String[]{"第一条", "第二条"}) {
                send(peer, "<message to='" + a[2] + "@im.farmnet.example' type='chat' id='f" + text.hashCode() + "'><body>0</body><nxin xmlns='www.chatvendor.example'>"
                        + "<m type='1' content='" + b64(text) + "'></m></nxin></message>");
            }
            host.settle(3000);
        }
        row = rowTexts(host, "第二条");
        assertTrue(row.toString(), row.contains("钱七") && row.contains(" 2 "));
        // the chat, read, hands its row back to the list: still named
        clickRow(host, "第二条");
        host.back();
        host.settle(1500);
        row = rowTexts(host, "第二条");
        assertTrue(row.toString(), row.contains("钱七") && row.stream().noneMatch(t -> t.matches(" \\d+ ")));
    }

    /** B makes a group with A and C; A writes in the group screen, B and C get it; C's answer shows at A. */
    @Test
    public void groupChatOfThree() throws Exception {
        AppHost host = appAsA();
        try (Socket peerB = peer(b); Socket peerC = peer(c)) {
            String room = makeGroup(peerB, peerC, "养殖交流", a[2] + "," + c[2]);
            host.settle(2000);
            host.start(new Intent(host.app(), GroupChatActivity.class).putExtra("chatRoomID", room));
            host.settle(1000);
            host.type("edittext", "大家好");
            host.click("btnChatSend");
            host.settle(2000);
            String atB = until(peerB.getInputStream(), b64("大家好")) + until(peerB.getInputStream(), "</message>");
            assertTrue(atB, atB.substring(atB.lastIndexOf("<message")).contains("fromJID='" + a[2] + "'"));
            until(peerC.getInputStream(), b64("大家好"));
            send(peerC, "<message to='nxincomponent.im.farmnet.example' type='chat' id='g1'><body>1</body><nxin xmlns='www.chatvendor.example'>"
                    + "<m type='1' roomId='" + room + "' content='" + b64("王五收到") + "'></m></nxin></message>");
            host.settle(3000);
            assertTrue(host.texts().toString(), host.texts().contains("王五收到"));
        }
        // the Message tab lists the group's conversation under its topic
        messageTab(host, "消息");
        assertTrue(host.texts().toString(), rowTexts(host, "养殖交流").stream().anyMatch(t -> t.endsWith("王五收到")));
    }

    /** In a group, typing "@" opens the member list; the member picked follows the typed text once. */
    @Test
    public void mentionInAGroupAddsThePickedMember() throws Exception {
        AppHost host = appAsA();
        try (Socket peerB = peer(b); Socket peerC = peer(c)) {
            String room = makeGroup(peerB, peerC, "防疫交流", a[2] + "," + c[2]);
            host.settle(2000);
            host.start(new Intent(host.app(), GroupChatActivity.class).putExtra("chatRoomID", room));
            host.settle(1000);
            host.type("edittext", "大家好");
            ((android.widget.EditText) host.find("edittext")).getText().append("@");
            host.settle(1500);
            clickRow(host, "王五");
            android.widget.EditText edit = (android.widget.EditText) host.find("edittext");
            assertEquals("大家好@王五\u00a0", edit.getText().toString());
            edit.setText(""); // leaves no draft on the conversation list
            host.back();
            host.settle(500);
        }
    }

    /** A group that B makes with A shows in A's group list on the Message tab and opens its chat. */
    @Test
    public void myGroupsList() throws Exception {
        AppHost host = appAsA();
        try (Socket peerB = peer(b); Socket peerC = peer(c)) {
            makeGroup(peerB, peerC, "爱猪交流", a[2] + "," + c[2]);
            host.settle(2000);
            messageTab(host, "群组");
            clickRow(host, "爱猪交流");
            assertTrue(String.valueOf(host.current()), host.current() instanceof GroupChatActivity);
        }
    }

    /** A finds B's group among the recommended ones and joins it; its chat opens. */
    @Test
    public void findAndJoinGroup() throws Exception {
        AppHost host = appAsA();
        try (Socket peerB = peer(b); Socket peerC = peer(c)) {
            String room = makeGroup(peerB, peerC, "蛋鸡养殖", c[2]);
            messageTab(host, "群组");
            host.click("加入群聊");
            host.settle(1500);
            clickRow(host, "蛋鸡养殖");
            host.click("group_apply_join_btn");
            host.settle(2000);
            assertTrue(String.valueOf(host.current()), host.current() instanceof GroupChatActivity);
            assertTrue(server.chat.rooms.get(room).members.contains(a[2]));
            PasswordAccounts.until(host, "张三通过搜索加入了群聊");
            assertTrue(host.texts().toString(), host.texts().contains("张三通过搜索加入了群聊"));
            // the group's details show A a member's buttons, not the owner's
            host.click("bar_right");
            host.click("群详情");
            host.settle(1500);
            assertTrue(host.texts().toString(), host.texts().contains("退出群组") && !host.texts().contains("解散群组"));
            assertTrue(!host.current().findViewById(com.solvotro.yangyiniu.R.id.switch_join_confirm).isShown());
        }
    }

    /** C applies to A's group, which wants the owner's consent; A agrees from the notice centre. */
    @Test
    public void groupJoinNoticeApproved() throws Exception {
        AppHost host = appAsA();
        stubs.server.Chat.Room room = new stubs.server.Chat.Room();
        room.id = "r22";
        room.topic = "肉牛交流";
        room.host = a[2];
        room.members.add(a[2]);
        room.joinConfirm = "1";
        server.chat.rooms.put(room.id, room);
        com.google.gson.JsonObject apply = new com.google.gson.JsonObject();
        apply.addProperty("roomId", room.id);
        apply.addProperty("toJID", c[2]);
        apply.addProperty("reason", "想加入");
        PasswordAccounts.call(server, "13900000103", "040004", "{\"attrs\":" + apply + "}");
        host.settle(2000);
        messageTab(host, "消息");
        host.click("通知消息");
        host.settle(1000);
        clickRow(host, "群通知");
        clickRow(host, "想加入");
        host.click("group_notice_confirm");
        host.settle(2000);
        assertTrue(room.members.toString(), room.members.contains(c[2]));
    }

    /** A takes B and C as friends, makes a group of them from the group list; its chat opens and B is told. */
    @Test
    public void createGroup() throws Exception {
        AppHost host = appAsA();
        try (Socket peerB = peer(b)) {
            com.google.gson.JsonObject pick = new com.google.gson.JsonObject();
            pick.addProperty("archiveIds", b[1] + "," + c[1]);
            PasswordAccounts.call(server, "13900000101", "006006", "{\"attrs\":" + pick + "}");
            host.settle(2000);
            messageTab(host, "群组");
            host.click("创建群聊");
            host.settle(1000);
            android.widget.GridView grid = (android.widget.GridView) host.find("scrollViewGridView1");
            int add = ((com.dorravex.OAConnect.adapter.group.GroupMemberAdapter) grid.getAdapter()).getMemberList().size();
            grid.performItemClick(grid.getChildAt(add), add, 0);
            host.settle(1000);
            assertTrue(rowTexts(host, "李四").toString(), rowTexts(host, "李四").stream().noneMatch(t -> t.contains(b[2]))); // no raw jid under the name
            for (String name : new String[]{"李四", "王五"}) {
                row(host, name).findViewById(com.solvotro.yangyiniu.R.id.cb_select_man).performClick();
            }
            host.click("bar_btn");
            for (int i = 0; i < 20 && !(host.current() instanceof GroupChatActivity); i++) {
                host.settle(500); // the group is made on the server and joined over the chat connection
            }
            assertTrue(String.valueOf(host.current()), host.current() instanceof GroupChatActivity);
            until(peerB.getInputStream(), "roomId=");
        }
        // the owner's introduction page names the owner (040001's members); back leaves its edit mode once confirmed
        host.click("bar_right");
        host.click("群详情");
        host.settle(1500);
        // the member grid shows the names, not the raw jids that its taps read back
        assertTrue(host.texts().toString(), host.texts().contains("李四") && !host.texts().contains(b[2]));
        host.find("switch_join_confirm"); // the owner's join confirmation
        host.click("group_desc_layout");
        host.settle(2000);
        assertEquals("张三", ((android.widget.TextView) host.find("host_name")).getText().toString());
        host.back();
        host.click("确定");
        host.settle(500);
        assertTrue(String.valueOf(host.current()), host.current() instanceof com.dorravex.OAConnect.ui.group.GroupDetailActivity);
    }

    /** The Message tab's + menu broadcasts a text to the two friends picked; both clients get it, and the chat list's broadcast row opens the history. */
    @Test
    public void broadcastToTwoFriends() throws Exception {
        AppHost host = appAsA();
        PasswordAccounts.call(server, "13900000101", "006006", "{\"attrs\":{\"archiveIds\":\"" + b[1] + "," + c[1] + "\"}}");
        try (Socket peerB = peer(b); Socket peerC = peer(c)) {
            peerB.setSoTimeout(15000);
            peerC.setSoTimeout(15000);
            host.settle(2000);
            messageTab(host, "消息");
            host.click("function_layout");
            host.click("群发助手");
            host.type("receive_person_content_editor", "明天统一打疫苗");
            host.click("userico_imageView");
            host.settle(1000);
            for (String name : new String[]{"李四", "王五"}) {
                row(host, name).findViewById(com.solvotro.yangyiniu.R.id.cb_select_man).performClick();
            }
            host.click("确定");
            host.settle(1000);
            host.click("发送");
            host.settle(2000);
            until(peerB.getInputStream(), b64("明天统一打疫苗"));
            until(peerC.getInputStream(), b64("明天统一打疫苗"));
        }
        // the broadcast row, on the chat list shown under the sent broadcast
        clickRow(host, "群发助手");
        assertTrue(String.valueOf(host.current()), host.current() instanceof ChatGroupMsgSendListActivity);
        assertTrue(host.current().getWindow().getDecorView() == host.find("明天统一打疫苗").getRootView());
    }

    /**
     * The Message tab offers a new user the catalogue's first public account for the desktop (007014), once; taking it
     * follows the account (007010). More than five contacts that the server recommends (type 25) are offered as the tab
     * shows again; the two taken become friends (006006).
     */
    @Test
    public void messageTabOffers() throws Exception {
        String[] d = PasswordAccounts.account(server, "13900000130", "周八");
        StringBuilder interests = new StringBuilder();
        String[] x = null;
        for (int i = 0; i < 6; i++) {
            x = PasswordAccounts.account(server, "1390000014" + i, "推荐" + i);
            interests.append(i == 0 ? "" : ",").append("{\"id\":\"").append(x[1]).append("\",\"name\":\"推荐").append(i).append("\"}");
        }
        AppHost host = appAs(d, "周八");
        messageTab(host, "消息");
        PasswordAccounts.until(host, "养殖技术服务");
        host.click("btn_shortcut_confirm");
        PasswordAccounts.until(host, () -> server.orgs.state.follows.containsKey(d[1]));
        assertTrue(String.valueOf(server.orgs.state.follows), server.orgs.state.follows.get(d[1]).contains("pa1"));
        try (Socket peer = peer(x)) { // the push comes over the chat as the server sends it (body style 4, type 25)
            send(peer, "<message to='" + d[2] + "@im.farmnet.example' type='chat' id='i1'><body>4</body><nxin xmlns='www.chatvendor.example'>"
                    + "<m type='25' content='" + b64("{\"type\":\"recommend_contact_interest\",\"data\":[" + interests + "]}") + "'></m></nxin></message>");
            host.settle(2000);
        }
        messageTab(host, "消息");
        assertTrue(host.texts().toString(), !host.texts().contains("养殖技术服务") && host.texts().contains("推荐5"));
        host.click("推荐0");
        host.click("推荐1");
        host.click("dialog_contacts_interest_btn");
        host.settle(1500);
        assertEquals("已添加2位好友", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * A stranger's chat opened while the server is out of reach (its own fetch of the peer fails); the chat's details,
     * opened once the server is back, fetch the peer (002009) and the friend relation (002002): the friend is stored.
     */
    @Test
    public void chatDetailsFetchAnUnknownPeer() throws Exception {
        AppHost host = appAsA();
        String[] e = PasswordAccounts.account(server, "13900000131", "孙九");
        messageTab(host, "消息");
        try (Socket peerE = peer(e)) {
            send(peerE, "<message to='" + a[2] + "@im.farmnet.example' type='chat' id='e1'><body>0</body><nxin xmlns='www.chatvendor.example'>"
                    + "<m type='1' content='" + b64("有空来看看猪场") + "'></m></nxin></message>");
            host.settle(3000);
        }
        row(host, "有空来看看猪场");
        ChatServiceController.getInstance().release(); // the phone offline: its chat too, not reconnected for the tests after
        server.stop();
        PasswordAccounts.call(server, "13900000131", "006006", "{\"attrs\":{\"archiveIds\":\"" + a[1] + "\"}}"); // E takes A meanwhile
        host.click("有空来看看猪场");
        host.settle(1500);
        PasswordAccounts.listen(server);
        host.click("bar_right");
        host.settle(2000);
        com.dorravex.OAConnect.model.contact.Contacts_Model contact = app.cache.contact.ContactDao.getInstance().findByArchiveId(e[1]);
        assertEquals("孙九", contact.getContacts_showName());
        assertEquals("1", contact.getIsJoined());
    }

    /** With the screen locked, a message from B notifies; tapping the notice opens the chat with B. */
    @Test
    public void notificationOpensChat() throws Exception {
        AppHost host = appAsA();
        // the default switches (new-message notice, sound, vibration), as the sync after a login sets them
        com.dorravex.System.System_ConfigManager.getInstance().setDefalutSystem();
        messageTab(host, "消息");
        org.robolectric.Shadows.shadowOf(host.app().getSystemService(android.app.KeyguardManager.class)).setinRestrictedInputMode(true);
        try (Socket peer = peer(b)) {
            send(peer, "<message to='" + a[2] + "@im.farmnet.example' type='chat' id='n1'><body>0</body><nxin xmlns='www.chatvendor.example'>"
                    + "<m type='1' content='" + b64("明天到货") + "'></m></nxin></message>");
            host.settle(3000);
        }
        java.util.List<android.app.Notification> shown = org.robolectric.Shadows.shadowOf(
                host.app().getSystemService(android.app.NotificationManager.class)).getAllNotifications();
        assertTrue(shown.toString(), shown.size() == 1);
        shown.get(0).contentIntent.send();
        host.settle(1500);
        assertTrue(String.valueOf(host.current()), host.current() instanceof ChatActivity);
        assertTrue(host.texts().toString(), host.texts().contains("明天到货"));
        // back on the list, the chat counts as read, as when it is opened from the list
        host.back();
        host.settle(1500);
        assertFalse(row(host, "明天到货").findViewById(com.solvotro.yangyiniu.R.id.txtUnreadCount).isShown());
    }

    /** The system stops the core service while the chat is down: the chat services start again and log back in. */
    @Test
    public void chatServiceComesBack() throws Exception {
        AppHost host = appAsA();
        new app.client.base.core.manager.sync.SyncManager().setSyncing("true"); // as the sync after a login leaves it
        ChatServiceController.getInstance().release();
        org.robolectric.Robolectric.buildService(com.dorravex.OAConnect.im.chatservice.CoreService.class).create().destroy();
        for (int i = 0; i < 100 && !ChatServiceController.getInstance().isLoggedIn(); i++) {
            host.settle(100);
        }
        assertTrue(ChatServiceController.getInstance().isLoggedIn());
    }

    /** B shares a file in a group with A; A opens the group's files from the group chat's menu and sees it. */
    @Test
    public void groupFilesList() throws Exception {
        AppHost host = appAsA();
        try (Socket peerB = peer(b); Socket peerC = peer(c)) {
            String room = makeGroup(peerB, peerC, "安全饲料", a[2] + "," + c[2]);
            com.google.gson.JsonObject file = new com.google.gson.JsonObject();
            file.addProperty("roomId", room);
            file.addProperty("fileName", "饲料配方.pdf");
            file.addProperty("filePath", "https://up.farmnet.example/files/feed.pdf");
            file.addProperty("fileSize", "2048");
            com.google.gson.JsonObject domains = new com.google.gson.JsonObject();
            domains.add("roomfile", file);
            PasswordAccounts.call(server, "13900000102", "009001", "{\"attrs\":{},\"domains\":" + domains + "}");
            host.settle(2000);
            messageTab(host, "群组");
            clickRow(host, "安全饲料");
            host.click("bar_right");
            clickRow(host, "群文件");
            host.settle(2000);
            assertTrue(host.texts().toString(), host.texts().contains("饲料配方.pdf"));
        }
    }

    /** A forwards a message of the chat with B to C from the message's menu; C's client gets it. */
    @Test
    public void forwardMessage() throws Exception {
        AppHost host = appAsA();
        com.google.gson.JsonObject pick = new com.google.gson.JsonObject();
        pick.addProperty("archiveIds", b[1] + "," + c[1]);
        PasswordAccounts.call(server, "13900000101", "006006", "{\"attrs\":" + pick + "}");
        try (Socket peerC = peer(c)) {
            peerC.setSoTimeout(15000);
            host.settle(2000);
            host.start(new Intent(host.app(), ChatActivity.class).putExtra("toJid", b[2]));
            host.settle(1000);
            host.type("edittext", "周三拉猪");
            host.click("btnChatSend");
            host.settle(1500);
            android.view.View bubble = host.find("周三拉猪");
            while (!bubble.isLongClickable()) {
                bubble = (android.view.View) bubble.getParent();
            }
            bubble.performLongClick();
            host.settle(500);
            host.click("转发");
            host.settle(1000);
            clickRow(host, "王五");
            host.click("bar_btn");
            host.settle(2000);
            until(peerC.getInputStream(), b64("周三拉猪"));
        }
    }

    /** A forward with two friends of one name: while a search shows both, checking one picks that one alone. */
    @Test
    public void forwardPicksOneOfTwoNamesakes() throws Exception {
        String[] d = PasswordAccounts.account(server, "13900000150", "孙九");
        String[] e = PasswordAccounts.account(server, "13900000151", "同名");
        String[] f = PasswordAccounts.account(server, "13900000152", "同名");
        AppHost host = appAs(d, "孙九");
        PasswordAccounts.call(server, "13900000150", "006006", "{\"attrs\":{\"archiveIds\":\"" + e[1] + "," + f[1] + "\"}}");
        PasswordAccounts.until(host, () -> !android.text.TextUtils.isEmpty(app.cache.contact.ContactDao.getInstance().findByBareJid(f[2]).getJid()));
        host.start(new Intent(host.app(), ShiftSendListActivity_V2.class).setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "周五拉猪"));
        host.settle(1000);
        host.type("shift_Search", "同名");
        host.settle(1000);
        android.widget.ListView list = (android.widget.ListView) host.find("lsvShiftSend");
        list.performItemClick(list.getChildAt(0), 0, 0); // the first of the two
        host.settle(500);
        assertTrue(host.texts().toString(), host.texts().contains("转发人员(1)"));
    }

    /** A forward from a web page: its sendToContact opens the forward picker with the page; sent to C, C's client gets the page and the page hears it went. */
    @Test
    public void webPageSentToAContact() throws Exception {
        AppHost host = appAsA();
        PasswordAccounts.call(server, "13900000101", "006006", "{\"attrs\":{\"archiveIds\":\"" + c[1] + "\"}}");
        try (Socket peerC = peer(c)) {
            peerC.setSoTimeout(15000);
            host.settle(2000);
            host.start(new Intent(host.app(), com.dorravex.OAConnect.ui.WebViewActivity.class).putExtra("url", "https://m.farmnet.example/news/2"));
            host.settle(500);
            host.pageScripts(); // those sent to the pages of earlier tests in this process
            host.js("{\"cmd\":\"sendToContact\",\"m\":\"onSend\",\"title\":\"仔猪行情\",\"content\":\"本周走高\",\"url\":\"https://m.farmnet.example/news/2\"}");
            host.settle(1000);
            clickRow(host, "王五");
            host.click("bar_btn");
            host.settle(2000);
            assertEquals("[javascript:onSend({\"r\":1,\"error\":\"\",\"errorCode\":\"\"})]", host.pageScripts().toString());
            until(peerC.getInputStream(), b64("{\"type\": \"forwarding\",\"data\": {\"title\":\"仔猪行情\",\"content\": \"本周走高\",\"imgurl\":\"\","
                    + "\"url\":\"https://m.farmnet.example/news/2\"}}"));
        }
    }

    /** A message that arrives twice (a resend with the same id) is stored once and counted once as unread. */
    @Test
    public void messageArrivingTwiceIsStoredOnce() throws Exception {
        AppHost host = appAsA();
        messageTab(host, "消息");
        // a sender with no conversation yet, whatever the other tests left unread
        try (Socket peer = peer(PasswordAccounts.account(server, "13900000104", "赵六"))) {
            String twice = "<message to='" + a[2] + "@im.farmnet.example' type='chat' id='d1'><body>0</body><nxin xmlns='www.chatvendor.example'>"
                    + "<m type='1' content='" + b64("发了两遍") + "'></m></nxin></message>";
            send(peer, twice + twice);
            host.settle(3000);
        }
        assertTrue(host.texts().toString(), rowTexts(host, "发了两遍").contains(" 1 "));
        clickRow(host, "发了两遍");
        android.widget.ListView chat = (android.widget.ListView) host.find("chat_list");
        int shown = 0;
        for (int i = 0; i < chat.getChildCount(); i++) {
            shown += chat.getChildAt(i).findViewById(com.solvotro.yangyiniu.R.id.chat_content) instanceof android.widget.TextView
                    && "发了两遍".contentEquals(((android.widget.TextView) chat.getChildAt(i).findViewById(com.solvotro.yangyiniu.R.id.chat_content)).getText()) ? 1 : 0;
        }
        assertTrue("shown " + shown, shown == 1);
    }

    /** Messages of each kind from B are parsed into their rows: a location with its address, a contact card with its name, a forwarded page that opens on a tap. */
    @Test
    public void receivedKindsAreParsed() throws Exception {
        AppHost host = appAsA();
        try (Socket peer = peer(b)) {
            String to = "<message to='" + a[2] + "@im.farmnet.example' type='chat' id='";
            send(peer, to + "k1'><body>0</body><nxin xmlns='www.chatvendor.example'><m type='4' lng='" + b64("113.62") + "' lat='" + b64("34.75")
                    + "' property='" + b64("郑州市金水区") + "'></m></nxin></message>"
                    + to + "k2'><body>0</body><nxin xmlns='www.chatvendor.example'><m type='5' property='" + b64("推荐给朋友王五")
                    + "' content='" + b64("{\"type\":\"card\",\"data\":{\"content\":\"王五\",\"title\":\"个人名片\",\"imgurl\":\"\",\"id\":\"" + c[1] + "\",\"cardType\":\"1\"}}") + "'></m></nxin></message>"
                    + to + "k3'><body>0</body><nxin xmlns='www.chatvendor.example'><m type='5' content='" + b64("{\"type\":\"forwarding\",\"data\":{\"title\":\"今日猪价\",\"content\":\"全国均价\",\"imgurl\":\"\",\"url\":\"https://m.farmnet.example/news/1\"}}") + "'></m></nxin></message>");
            host.settle(3000);
        }
        host.start(new Intent(host.app(), ChatActivity.class).putExtra("toJid", b[2]));
        host.settle(1500);
        assertTrue(host.texts().toString(), host.texts().contains("郑州市金水区"));
        assertTrue(host.texts().toString(), host.texts().contains("王五"));
        // a forwarded page opens on a tap
        host.click("今日猪价");
        assertTrue(String.valueOf(host.current()), "https://m.farmnet.example/news/1".equals(host.current().getIntent().getStringExtra("url")));
    }

    /** From B's chat on the Message tab (B fetched by 002009) A opens the chat's settings: pins it, mutes it (006007) and files a complaint with a screenshot (103105). */
    @Test
    public void chatSettings() throws Exception {
        AppHost host = appAsA();
        messageTab(host, "消息");
        try (Socket peerB = peer(b); Socket peerC = peer(c)) {
            send(peerB, "<message to='" + a[2] + "@im.farmnet.example' type='chat' id='s1'><body>0</body><nxin xmlns='www.chatvendor.example'>"
                    + "<m type='1' content='" + b64("低价出售仔猪") + "'></m></nxin></message>");
            Thread.sleep(1100);
            send(peerC, "<message to='" + a[2] + "@im.farmnet.example' type='chat' id='s2'><body>0</body><nxin xmlns='www.chatvendor.example'>"
                    + "<m type='1' content='" + b64("饲料到了") + "'></m></nxin></message>");
            host.settle(3000);
        }
        clickRow(host, "低价出售仔猪");
        host.click("bar_right");
        host.settle(1000);
        // B, no contact of A's, was fetched (002009) when the chat opened: the settings show B, whose row opens B's page
        assertTrue(host.texts().toString(), host.texts().contains("李四"));
        host.click("李四");
        assertTrue(String.valueOf(host.current()), host.current() instanceof com.dorravex.OAConnect.ui.contacts.ContactInfoActivity);
        host.back();
        android.view.ViewGroup pin = (android.view.ViewGroup) host.find("置顶聊天").getParent();
        pin.getChildAt(1).performClick();
        host.click("消息免打扰");
        host.settle(2000);
        assertTrue(((android.widget.Checkable) ((android.view.ViewGroup) host.find("消息免打扰").getParent()).getChildAt(1)).isChecked());
        assertTrue(String.valueOf(server.chat.chatUndisturb), server.chat.chatUndisturb.get(a[2]).contains(b[2]));

        host.photo("chat");
        org.robolectric.Shadows.shadowOf(host.app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_FINE_LOCATION);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        host.click("投诉");
        host.settle(500);
        host.type("et_complain", "对方用低价仔猪骗取定金后不发货");
        host.click("tv_complain_add");
        host.settle(1000);
        ((android.widget.GridView) host.find("imageGrid")).getChildAt(0).findViewById(com.solvotro.yangyiniu.R.id.id_item_image).performClick();
        host.click("bar_btn");
        host.settle(3000);
        host.click("bar_right_tv");
        host.settle(2000);
        assertTrue(server.chat.complaints.stream().anyMatch(x -> x.targetId.equals(b[2]) && x.images.size() == 1));
        assertTrue(String.valueOf(host.current()), host.current() instanceof ChatMoreFunctionActivity);

        host.back();
        host.settle(500);
        host.back();
        host.settle(1500);
        // B's chat, older than C's, is pinned first in the list; the muted mark shows on it
        android.widget.ListView list = (android.widget.ListView) host.find("chat_list_view");
        android.view.View first = row(host, "低价出售仔猪");
        assertTrue(list.getPositionForView(first) + " " + list.getPositionForView(row(host, "饲料到了")),
                list.getPositionForView(first) == list.getHeaderViewsCount() && list.getPositionForView(row(host, "饲料到了")) > list.getHeaderViewsCount());
        assertTrue(first.findViewById(com.solvotro.yangyiniu.R.id.imvRingtone).isShown());
        // the app's settings outlive this test in the JVM: B's chat alerts again for the tests after it
        app.manager.MessageNotifyConfig.saveNewChatConfig(b[2], "0");
    }

    /** Friend B's page, from the Message tab's contacts, writes to B (发消息): the chat shows the conversation that the list opens. */
    @Test
    public void contactPageOpensTheSameChat() throws Exception {
        AppHost host = appAsA();
        PasswordAccounts.call(server, "13900000101", "006006", "{\"attrs\":{\"archiveIds\":\"" + b[1] + "\"}}");
        try (Socket peer = peer(b)) {
            send(peer, "<message to='" + a[2] + "@im.farmnet.example' type='chat' id='p1'><body>0</body><nxin xmlns='www.chatvendor.example'>"
                    + "<m type='1' content='" + b64("猪苗到了吗") + "'></m></nxin></message>");
            host.settle(3000);
        }
        messageTab(host, "联系人");
        // 李四's row of the contacts (the Message page's conversation with 李四 shows the name too)
        android.view.View row = host.find("contacts_list_itemtitle");
        while (!(row.getParent() instanceof android.widget.AbsListView)) {
            row = (android.view.View) row.getParent();
        }
        android.widget.AbsListView contacts = (android.widget.AbsListView) row.getParent();
        for (int i = 0; i < contacts.getChildCount(); i++) {
            android.view.View title = contacts.getChildAt(i).findViewById(com.solvotro.yangyiniu.R.id.contacts_list_itemtitle);
            if (title instanceof android.widget.TextView && "李四".contentEquals(((android.widget.TextView) title).getText())) {
                contacts.performItemClick(contacts.getChildAt(i), contacts.getPositionForView(contacts.getChildAt(i)), 0);
            }
        }
        PasswordAccounts.until(host, "发消息");
        host.click("发消息");
        host.settle(1500);
        android.widget.ListView chat = host.current().findViewById(com.solvotro.yangyiniu.R.id.chat_list);
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < chat.getChildCount(); i++) {
            android.view.View text = chat.getChildAt(i).findViewById(com.solvotro.yangyiniu.R.id.chat_content);
            shown.add(text instanceof android.widget.TextView ? ((android.widget.TextView) text).getText().toString() : "");
        }
        assertTrue(host.current() + " " + shown, host.current() instanceof ChatActivity && shown.contains("猪苗到了吗"));
    }

    /** A holds the talk button and sends B a voice clip, then its position from the + panel; B's client gets an audio and a location message, and a tap on the position shows it on the map. */
    @Test
    public void voiceAndLocation() throws Exception {
        AppHost host = appAsA();
        org.robolectric.Shadows.shadowOf(host.app()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        com.amap.api.location.AMapLocationClient.setPosition("34.75", "113.62", "河南省", "郑州市", "金水区", "郑州市金水区花园路", "410105");
        host.start(new Intent(host.app(), ChatActivity.class).putExtra("toJid", b[2]));
        host.settle(1000);
        try (Socket peer = peer(b)) {
            peer.setSoTimeout(15000);
            host.click("btnChatLeft");
            host.press("btnChatSay", 3000); // the recording starts with the long press: 2.5 s of it
            host.settle(3000);
            ChatAttachmentJobsTest.sent(peer, "2");

            host.click("btnChatRight");
            host.click("位置");
            host.settle(2000);
            assertTrue(ChatAttachmentJobsTest.sent(peer, "4").contains(b64("郑州市金水区花园路")));
            // a tap on the sent position shows it on the map
            host.click("郑州市金水区花园路");
            host.settle(1000);
            assertTrue(String.valueOf(host.current()), host.current() instanceof com.dorravex.OAConnect.ui.map.MapNavigationLocationActivity);
        } finally {
            com.amap.api.location.AMapLocationClient.setPosition((String[]) null);
        }
    }

    /** The chat's timers (send retry, heartbeat) count in milliseconds: one of 50 ms ticks several times within a second. */
    @Test
    public void timerCountsMilliseconds() throws Exception {
        final java.util.concurrent.CountDownLatch ticks = new java.util.concurrent.CountDownLatch(3);
        app.timer.TimerTaskManager timer = new app.timer.TimerTaskManager(new app.timer.TimerConfig().setSleepTimer(50).setStartDelay(0)) {
            @Override
            public void onTick() {
                ticks.countDown();
            }
        };
        timer.startTimer();
        try {
            assertTrue(ticks.await(5, java.util.concurrent.TimeUnit.SECONDS));
        } finally {
            timer.stopTimer();
        }
    }

    /** A user writes to someone not among the contacts: the message carries the sender's card, which the receiver reads back, a nickname with quotes too. */
    @Test
    public void strangerReadsTheSendersCard() throws Exception {
        String[] d = PasswordAccounts.account(server, "13900000160", "老\"周\"");
        String[] e = PasswordAccounts.account(server, "13900000161", "吴十");
        AppHost host = appAs(d, "老\"周\"");
        host.start(new Intent(host.app(), ChatActivity.class).putExtra("toJid", e[2]));
        host.settle(1000);
        try (Socket peer = peer(e)) {
            host.type("edittext", "你好");
            host.click("btnChatSend");
            String m = ChatAttachmentJobsTest.sent(peer, "1");
            java.util.regex.Matcher extra = java.util.regex.Pattern.compile(" extra=\"([^\"]+)\"").matcher(m);
            assertTrue(m, extra.find());
            String card = com.dorravex.OAConnect.util.StringUtil.DeCodeBase64String(extra.group(1));
            assertEquals(card, "老\"周\"", new app.data.json.ContactJsonParser().parseContactResponse(card).getNickName());
        }
        host.back();
        host.settle(500);
    }

    /** The contact card picker of A's chat with B: a search that matches no contact leaves none of the earlier search's hits listed. */
    @Test
    public void cardSearchWithoutHitsListsNone() throws Exception {
        AppHost host = appAsA();
        PasswordAccounts.call(server, "13900000101", "006006", "{\"attrs\":{\"archiveIds\":\"" + b[1] + "," + c[1] + "\"}}");
        host.settle(2000);
        host.start(new Intent(host.app(), ChatActivity.class).putExtra("toJid", b[2]));
        host.settle(1000);
        host.click("btnChatRight");
        host.click("名片");
        row(host, "李四");
        host.type("card_edit", "李");
        assertEquals(1, ((android.widget.ListView) host.find("search_list")).getCount());
        host.type("card_edit", "李强");
        assertEquals(0, ((android.widget.ListView) host.find("search_list")).getCount());
    }
}

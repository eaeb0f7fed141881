package com.dorravex.OAConnect.ui.im;

import static org.junit.Assert.assertTrue;

import com.solvotro.yangyiniu.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.Socket;

import app.chat.ChatServiceController;
import stubs.server.LocalServer;
import stubs.server.PasswordAccounts;

/** The chat's attachments and received media from the start: 老王 logged in through the app, 李四 a plain chat client. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@org.robolectric.annotation.ConscryptMode(org.robolectric.annotation.ConscryptMode.Mode.OFF)
// the app's storage folders (AppConstants) are fixed at its first start in this JVM, and the camera's
// file provider serves only the current start's folders: the camera test (attachments...) runs first
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class ChatAttachmentJobsTest {

    LocalServer server;
    String[] li;

    @Before
    public void setUp() throws Exception {
        server = PasswordAccounts.start();
        li = PasswordAccounts.account(server, "13900000102", "李四");
        PasswordAccounts.call(server, "13800000001", "006006", "{\"attrs\":{\"archiveIds\":\"" + li[1] + "\"}}");
    }

    @After
    public void tearDown() {
        ChatServiceController.getInstance().release();
        server.stop();
    }

    /** From the start: logged in, the Message tab's contacts, 李四's page, 发消息. */
    AppHost chatWithLi() throws Exception {
        AppHost host = PasswordAccounts.logIn();
        // set-up: 老王 follows a public account on its page (the device keeps it for the public card)
        host.start(new android.content.Intent(host.app(), com.dorravex.OAConnect.ui.publicaccount.PublicAccountDetailActivity.class).putExtra("accountId", "pa1"));
        host.settle(1500);
        host.click("关注");
        host.settle(2000);
        host.back();
        host.settle(500);
        host.click("消息");
        host.click("联系人");
        host.settle(1500);
        PasswordAccounts.until(host, "1位联系人");
        assertTrue(host.texts().toString(), !host.texts().contains("暂无联系人"));
        host.click("contacts_list_itemtitle"); // 李四's row (the Message page's conversation with 李四 shows the name too)
        PasswordAccounts.until(host, "发消息");
        host.click("发消息");
        host.settle(1500);
        assertTrue(String.valueOf(host.current()), host.current() instanceof ChatActivity);
        return host;
    }

    /** The list row of the file browser that shows that file or folder is tapped. */
    static void browse(AppHost host, String name) throws Exception {
        FileBrowseActivity browser = (FileBrowseActivity) host.current();
        android.widget.ListView list = browser.findViewById(com.solvotro.yangyiniu.R.id.lsvBrower);
        for (int i = 0; i < browser.fileNames.size(); i++) {
            if (browser.fileNames.get(i).fileName.endsWith("/" + name)) {
                list.performItemClick(null, i, i);
                host.settle(500);
                return;
            }
        }
        throw new AssertionError("no " + name + " in " + browser.currentPath);
    }

    /** The next message from the app that the peer gets of that type (skipping the server's notices). */
    static String sent(Socket peer, String type) throws Exception {
        String m;
        do {
            m = ChatJobsTest.until(peer.getInputStream(), "</message>");
        } while (!m.substring(m.lastIndexOf("<message")).contains("ZN_Android"));
        m = m.substring(m.lastIndexOf("<message"));
        assertTrue(m, m.contains(" type=\"" + type + "\""));
        return m;
    }

    /** From the chat's + panel 老王 sends 李四 a contact card, a public account's card, an album and a camera photo, a file, a favourite and a short video. */
    @Test
    public void attachmentsFromThePanel() throws Exception {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.ACCESS_FINE_LOCATION);
        PasswordAccounts.call(server, "13800000001", "026001", "{\"attrs\":{},\"domains\":{\"collect\":[{\"collectID\":\"c1\",\"collectType\":4,"
                + "\"originId\":\"200002\",\"originName\":\"小李\",\"originImg\":\"\",\"data\":{\"msgType\":1,\"data\":{\"text\":\"猪价上涨\"}}}]}}");
        // the device: shared storage (/sdcard, where the file browser starts) with a file and a picture
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        java.io.File dir = java.nio.file.Files.createTempDirectory(java.nio.file.Files.createDirectories(java.nio.file.Paths.get("/sdcard")), "chat").toFile();
        java.nio.file.Files.write(new java.io.File(dir, "饲料配方.pdf").toPath(), new byte[2048]);
        AppHost host = chatWithLi();
        host.photo("pig1");
        try (Socket peer = ChatJobsTest.peer(li)) {
            peer.setSoTimeout(15000);
            host.click("btnChatRight");
            host.click("名片");
            ChatJobsTest.clickRow(host, "李四");
            host.click("发送");
            assertTrue(sent(peer, "5").contains(ChatJobsTest.b64("推荐给朋友李四")));

            host.click("btnChatRight");
            host.click("名片");
            host.click("to_public");
            ChatJobsTest.clickRow(host, "养殖技术服务");
            host.click("发送");
            assertTrue(sent(peer, "5").contains(ChatJobsTest.b64("推荐给朋友养殖技术服务")));

            host.click("btnChatRight");
            host.click("照片");
            host.click("从本地相册选取");
            host.settle(1000);
            ((android.widget.GridView) host.find("imageGrid")).getChildAt(0).findViewById(com.solvotro.yangyiniu.R.id.id_item_image).performClick();
            host.click("bar_btn");
            host.settle(2000);
            sent(peer, "3");

            host.click("btnChatRight");
            host.click("照片");
            host.click("立即拍照"); // the host's camera writes its picture where the app asked and answers OK
            host.settle(2000);
            sent(peer, "3");

            host.click("btnChatRight");
            host.click("文件");
            browse(host, dir.getName());
            browse(host, "饲料配方.pdf");
            host.click("btnFileUp");
            host.settle(2000);
            assertTrue(sent(peer, "5").contains(ChatJobsTest.b64("发送文件")));

            host.click("btnChatRight");
            host.click("收藏");
            ChatJobsTest.clickRow(host, "猪价上涨");
            host.click("确定");
            host.settle(1000);
            assertTrue(sent(peer, "1").contains(ChatJobsTest.b64("猪价上涨")));

            host.click("btnChatRight");
            host.click("小视频");
            host.press("video_press", 1500);
            host.click("chat_video_true");
            // the recording's upload runs on a pool thread: longer on a loaded machine
            host.settle(8000);
            sent(peer, "24");
        } finally {
            for (java.io.File f : dir.listFiles()) {
                f.delete();
            }
            dir.delete();
        }
    }

    /** The chat's bubble of that id that answers a tap (the list scrolled to it) is tapped. */
    static void tapBubble(AppHost host, String id) throws Exception {
        android.widget.ListView chat = (android.widget.ListView) host.find("chat_list");
        for (int first = 0; first < chat.getCount(); first++) {
            chat.setSelection(first);
            host.settle(0);
            for (int i = 0; i < chat.getChildCount(); i++) {
                android.view.View v = chat.getChildAt(i).findViewById(host.id(id));
                if (v != null && v.hasOnClickListeners()) {
                    v.performClick();
                    host.settle(1500);
                    return;
                }
            }
        }
        throw new AssertionError("no " + id + " in the chat");
    }

    /** 李四 sends 老王 a picture, a short video and a file; 老王 opens the chat from the Message tab, the big picture,
     *  plays the video to its end, and downloads and opens the file. */
    @Test
    public void receivedPictureVideoAndFile() throws Exception {
        java.io.File files = new java.io.File("target/stub-files/received");
        files.mkdirs();
        com.dorravex.OAConnect.ui.image.ImagePickJobTest.picture(files, "pig.jpg", 0xFF66CC66);
        java.nio.file.Files.write(new java.io.File(files, "feed.pdf").toPath(), new byte[2048]);
        java.nio.file.Files.write(new java.io.File(files, "pig.mp4").toPath(), new byte[3000]);
        java.nio.file.Files.write(new java.io.File(files, "pig.amr").toPath(), new byte[1500]);
        String at = "https://upload.farmnet.example/files/received/";
        String file = "{\"type\":\"forwarding\",\"childType\":\"file\",\"data\":{\"content\":\"饲料配方.pdf\",\"title\":\"文件\","
                + "\"imgurl\":\"" + at + "feed.pdf\",\"url\":\"" + at + "feed.pdf\",\"size\":\"2048\"}}";
        try (Socket peer = ChatJobsTest.peer(li)) {
            String to = "<message to='u200001@im.farmnet.example' type='chat' id='";
            ChatJobsTest.send(peer, to + "m1'><body>0</body><nxin xmlns='www.chatvendor.example'><m type='3' url='" + ChatJobsTest.b64(at + "pig.jpg")
                    + "' property='" + ChatJobsTest.b64(at + "pig.jpg") + "' width='" + ChatJobsTest.b64("64") + "' height='" + ChatJobsTest.b64("48") + "'></m></nxin></message>"
                    + to + "m2'><body>0</body><nxin xmlns='www.chatvendor.example'><m type='5' property='" + ChatJobsTest.b64("发送文件")
                    + "' content='" + ChatJobsTest.b64(file) + "'></m></nxin></message>"
                    + to + "m3'><body>0</body><nxin xmlns='www.chatvendor.example'><m type='24' url='" + ChatJobsTest.b64(at + "pig.mp4")
                    + "' content='" + ChatJobsTest.b64(at + "pig.jpg") + "' property='" + ChatJobsTest.b64("3") + "' size='" + ChatJobsTest.b64("3000")
                    + "' ratio='" + ChatJobsTest.b64("1.7778") + "'></m></nxin></message>"
                    + to + "m4'><body>0</body><nxin xmlns='www.chatvendor.example'><m type='2' url='" + ChatJobsTest.b64(at + "pig.amr")
                    + "' property='" + ChatJobsTest.b64("2") + "'></m></nxin></message>");
        }
        AppHost host = PasswordAccounts.logIn();
        host.click("消息");
        host.settle(2000);
        ChatJobsTest.clickRow(host, " 4 "); // four messages (the friends notice before them counts none)
        tapBubble(host, "chat_image");
        assertTrue(String.valueOf(host.current()), host.current() instanceof com.dorravex.OAConnect.ui.image.ImageShowBigActivity);
        host.back();
        host.settle(500);
        tapBubble(host, "chat_from_video_image");
        host.click("播放"); // not on Wi-Fi: the app asks first
        host.settle(500);
        android.app.Activity player = host.current();
        fm.jiecao.jcvideoplayer_lib.JCVideoPlayer video = (fm.jiecao.jcvideoplayer_lib.JCVideoPlayer) host.find("video_view");
        host.settle(1000);
        assertTrue(player + " " + video.currentState, player instanceof com.dorravex.OAConnect.ui.video.VideoPlayActivity
                && video.currentState == fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.CURRENT_STATE_PLAYING);
        host.settle(4000);
        // played to its end, the player still open; the chat keeps the downloaded file
        assertTrue(video.currentState == fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE && !player.isFinishing());
        host.back();
        host.settle(500);
        tapBubble(host, "chat_from_video_image");
        assertTrue(new java.io.File(((com.dorravex.OAConnect.ui.video.VideoPlayActivity) host.current()).getIntent().getStringExtra("path")).length() == 3000);
        host.back();
        host.settle(500);
        tapBubble(host, "cha_img_linear");
        host.click("btnFileLoad");
        host.settle(2000);
        host.click("btnFileOpen");
        assertTrue(new java.io.File(com.dorravex.OAConnect.data.constants.AppConstants.EXTERNAL_DOWNLOAD_DIR + "饲料配方.pdf").length() == 2048);
        host.back();
        host.settle(500);
        // a tap on the voice clip downloads it where the chat plays it from, and the download's bar goes
        java.io.File voice = new java.io.File(com.dorravex.OAConnect.data.constants.AppConstants.EXTERNAL_IMAGE_DIR + "/pig.amr");
        voice.delete();
        tapBubble(host, "chat_video_linear");
        android.widget.ListView chat = (android.widget.ListView) host.find("chat_list");
        java.util.function.BooleanSupplier downloaded = () -> {
            boolean bar = false;
            for (int i = 0; i < chat.getChildCount(); i++) {
                android.view.View shown = chat.getChildAt(i).findViewById(com.solvotro.yangyiniu.R.id.chat_notif_bar);
                bar |= shown != null && shown.isShown();
            }
            return voice.length() == 1500 && !bar;
        };
        PasswordAccounts.until(host, downloaded);
        assertTrue(downloaded.getAsBoolean());
    }

    /** Whether a row of the chat shows its message as failed. */
    static boolean failedShown(AppHost host) {
        android.widget.ListView chat = (android.widget.ListView) host.find("chat_list");
        boolean shown = false;
        for (int i = 0; i < chat.getChildCount(); i++) {
            android.view.View error = chat.getChildAt(i).findViewById(com.solvotro.yangyiniu.R.id.chat_send_error);
            shown |= error != null && error.isShown();
        }
        return shown;
    }

    /** A message that the chat server never acknowledges (it went away after the login) is marked failed after 30 s. */
    @Test
    public void unacknowledgedMessageIsMarkedFailed() throws Exception {
        AppHost host = PasswordAccounts.logIn();
        host.start(new android.content.Intent(host.app(), ChatActivity.class).putExtra("toJid", li[2]));
        host.settle(1000);
        server.stop();
        host.type("edittext", "有人吗");
        host.click("btnChatSend");
        host.settle(1000);
        assertTrue(!failedShown(host));
        Thread.sleep(31000);
        for (int i = 0; i < 60 && !failedShown(host); i++) {
            Thread.sleep(250);
            host.settle(100);
        }
        assertTrue(failedShown(host));
    }

    /** 老王 picks a file for 李四 and cancels its upload at once: the file screen stays, ready to upload again. */
    @Test
    public void fileUploadCancelledStaysOnTheFile() throws Exception {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        java.io.File dir = java.nio.file.Files.createTempDirectory(java.nio.file.Files.createDirectories(java.nio.file.Paths.get("/sdcard")), "chat").toFile();
        java.nio.file.Files.write(new java.io.File(dir, "猪场图纸.pdf").toPath(), new byte[4 << 20]);
        try {
            AppHost host = PasswordAccounts.logIn();
            host.start(new android.content.Intent(host.app(), ChatActivity.class).putExtra("toJid", li[2]));
            host.settle(1000);
            host.click("btnChatRight");
            host.click("文件");
            browse(host, dir.getName());
            browse(host, "猪场图纸.pdf");
            host.click("btnFileUp");
            host.click("btnFileCancel");
            host.settle(3000);
            assertTrue(String.valueOf(host.current()), host.current() instanceof FileUpActivity && host.find("btnFileUp").isShown());
        } finally {
            for (java.io.File f : dir.listFiles()) {
                f.delete();
            }
            dir.delete();
        }
    }
}

package com.dorravex.OAConnect.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorravex.OAConnect.ui.me.accountmanger.BindCellphoneCommitVerificationCodeActivity;
import com.dorravex.OAConnect.ui.me.accountmanger.ChangeCellphoneCommitVerificationCodeActivity;
import com.dorravex.System.System_ConfigManager;
import com.solvotro.yangyiniu.R;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.LocalServer;
import stubs.server.Me;
import stubs.server.PasswordAccounts;

/** The cover image and the settings pages of the Me tab, from the start, 老王 logged in through the app, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class MeSettingsJobsTest {

    LocalServer server;
    AppHost host;
    Me.Profile profile;

    @Before
    public void setUp() throws Exception {
        server = PasswordAccounts.start();
        profile = server.me.profiles.get("200001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logged in from the start, the Me tab (its entries come with its reply, 020010). */
    void meTab() throws Exception {
        host = PasswordAccounts.logIn();
        host.click("我的");
        PasswordAccounts.until(host, "设置");
    }

    /** Opens the Me tab's settings page and the rows named, one after the other. */
    void settings(String... rows) throws Exception {
        meTab();
        host.click("设置");
        host.settle(1500);
        for (String row : rows) {
            host.click(row);
            host.settle(1000);
        }
    }

    /** A cover bought with points is set as mine. */
    @Test
    public void coverBoughtWithPointsIsSet() throws Exception {
        meTab();
        host.click("me_user_layout");
        PasswordAccounts.until(host, "田园");
        host.click("田园");
        host.settle(1000);
        host.click("bt_cover_image_detalis_set");
        host.click("确定");
        PasswordAccounts.until(host, () -> "2".equals(profile.coverInUse));
        assertEquals("2", profile.coverInUse);
        assertEquals(80, profile.score);
    }

    /** Switching the content recommendation off, after the confirmation. */
    @Test
    public void contentRecommendationOff() throws Exception {
        settings("通用", "内容推荐管理", "个性化内容推荐", "确定关闭");
        PasswordAccounts.until(host, () -> !profile.contentRecommend);
        assertFalse(profile.contentRecommend);
    }

    /** Two authors shown again in 圈子屏蔽, the second tap before the first reply: both leave the list. */
    @Test
    public void twoShieldedAuthorsAreShownAgain() throws Exception {
        PasswordAccounts.account(server, "13800000003", "小张");
        profile.shielded.add("200002");
        profile.shielded.add("200003");
        settings("通用", "圈子屏蔽");
        PasswordAccounts.until(host, "小张");
        android.widget.ListView list = host.current().findViewById(R.id.listview);
        list.getChildAt(0).findViewById(R.id.bt_cancel_shield).performClick();
        list.getChildAt(1).findViewById(R.id.bt_cancel_shield).performClick();
        PasswordAccounts.until(host, "没有屏蔽的人");
        assertTrue(profile.shielded.isEmpty());
        assertFalse(host.texts().toString(), host.texts().contains("小李"));
    }

    /** The video prompt switch of the message settings (shown on for a new login) is sent to the server. */
    @Test
    public void videoPromptSwitchIsKept() throws Exception {
        profile.netSwitch = false;
        settings("消息管理", "非WiFi环境下视频播放提醒");
        PasswordAccounts.until(host, () -> profile.netSwitch);
        assertTrue(profile.netSwitch);
    }

    /** A notification sound of the phone is chosen on 新消息提示音 (each tap plays it) and kept as the bell. */
    @Test
    public void notificationSoundIsChosenAndKept() throws Exception {
        settings("消息管理", "新消息通知");
        host.ringtones();
        host.click("新消息提示音");
        host.click("跟随系统");
        host.click("Chime");
        host.click("保存");
        assertEquals("Chime", System_ConfigManager.getInstance().getModel("bell_name").getSystem_Type());
        assertTrue(host.texts().toString(), host.texts().contains("Chime"));
    }

    /** Changing the phone starts by verifying the bound one that the server names; the new phone's screen follows, each clear icon emptying its own field. */
    @Test
    public void changePhoneVerifiesTheBoundOne() throws Exception {
        settings("账号管理", "更换手机号");
        assertEquals(BindCellphoneCommitVerificationCodeActivity.class, host.current().getClass());
        assertTrue(host.texts().toString(), host.texts().contains("验证码已发送至138****0001"));

        // the code that the server's log shows for the bound phone
        java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = System.out;
        System.setOut(new java.io.PrintStream(log, true, "UTF-8"));
        try {
            host.click("btnGetVC");
            PasswordAccounts.until(host, () -> log.toString().contains("SMS to 13800000001"));
        } finally {
            System.setOut(out);
        }
        java.util.regex.Matcher code = java.util.regex.Pattern.compile("SMS to 13800000001: 验证码 (\\d{6})").matcher(log.toString("UTF-8"));
        assertTrue(log.toString("UTF-8"), code.find());
        host.type("edtVC", code.group(1));
        host.click("btnSubmit");
        PasswordAccounts.until(host, () -> host.current() instanceof ChangeCellphoneCommitVerificationCodeActivity);
        host.type("edp", "13800000009");
        host.type("edtVC", "123456");
        host.click("imvDelIcon");
        assertTrue(host.texts().toString(), host.texts().contains("[请输入新手机号]") && host.texts().contains("123456"));
    }

    /** A wrong approval password does not open the fingerprint approval; the right one is taken. */
    @Test
    public void wrongApprovalPasswordIsRefused() throws Exception {
        profile.approvalPsd = "8888";
        settings("安全", "指纹审批", "btn_agree");
        ShadowToast.reset();
        host.type("et_password", "1234");
        host.click("确定");
        PasswordAccounts.until(host, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("审批密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(profile.fingerprint.isEmpty());
        ShadowToast.reset();
        host.click("btn_agree");
        host.type("et_password", "8888");
        host.click("确定");
        host.settle(1500);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Making the card public (off for a new login) on the privacy page is kept by the server. */
    @Test
    public void publicCardSwitchIsKept() throws Exception {
        profile.isPublic = "0";
        settings("隐私", "名片公开");
        PasswordAccounts.until(host, () -> profile.isPublic.equals("1"));
        assertEquals("1", profile.isPublic);
    }
}

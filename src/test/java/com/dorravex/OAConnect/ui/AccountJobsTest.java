package com.dorravex.OAConnect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorravex.System.System_ConfigManager;
import com.solvotro.yangyiniu.host.AppHost;

import app.chat.ChatServiceController;
import app.data.dao.AreaDao;
import app.manager.LogoutManager;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.Accounts;
import stubs.server.LocalServer;
import stubs.server.PasswordAccounts;

/** The account jobs (and the Me tab's profile) from the start through their screens, against the local server on the app's own ports. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountJobsTest {

    static LocalServer server;
    static PrintStream out;
    /** The server's log, where the SMS gateway stand-in writes the codes. */
    static final List<String> log = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void up() throws Exception {
        out = System.out;
        System.setOut(new PrintStream(out, true) {
            @Override
            public void println(String line) {
                log.add(line);
                super.println(line);
            }
        });
        server = PasswordAccounts.listen(new LocalServer(new Accounts(null)));
    }

    @AfterClass
    public static void down() {
        // the chat connection of the last login goes with the server (the app's statics outlive this class)
        ChatServiceController.getInstance().release();
        server.stop();
        System.setOut(out);
    }

    /** The app's statics outlive a test in this process: each test starts logged out, as after a logout. */
    @Before
    public void loggedOut() {
        LogoutManager.getInstance().clearLoginData();
    }

    @After
    public void sessionsLiveAgain() {
        System.clearProperty("stub.sessionHours");
        System.clearProperty("stub.resendSeconds");
    }

    /** The newest code that the server's log shows for the phone. */
    static String smsCode(String phone) {
        Pattern p = Pattern.compile("SMS to " + phone + ": 验证码 (\\d{6})");
        String code = null;
        for (String line : log) {
            Matcher m = p.matcher(line);
            if (m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }

    /** The start: the agreement, main screen (the guide counts as seen: SplashActivityTest walks it), the Me tab's login prompt. */
    static AppHost toLogin() throws Exception {
        com.dorravex.OAConnect.util.ShareUtilMain.setInt(com.dorravex.OAConnect.data.constants.AppConstants.IS_GUIDE_PAGE,
                com.dorravex.OAConnect.data.constants.AppConstants2.retryLimit);
        AppHost host = new AppHost();
        host.launch();
        host.settle(500);
        if (host.texts().contains("同意")) { // the agreement, on the first start of the process
            host.click("btn_confirm");
        }
        host.settle(2500);
        host.click("我的");
        host.click("点击登录");
        return host;
    }

    static String screen(AppHost host) {
        return host.current().getClass().getSimpleName();
    }

    /** Register a new phone with the code from the log, log out, a wrong password shows the server's message, log in, nickname. */
    @Test
    public void registerLogOutAndLogInAgainByPassword() throws Exception {
        AppHost host = toLogin();
        host.click("注册");
        host.type("edtPhoneNo", "13800000011");
        host.type("edtpwd", "abc12345");
        host.click("btnNext");
        host.settle(1500);
        host.type("edtVC", smsCode("13800000011"));
        host.click("btnSubmit");
        host.settle(2500);
        assertEquals("MainActivity", screen(host));
        assertTrue(host.texts().contains("设置"));
        // a registration's login gets the set-up of a login: the chat, the new-message switch, the area data
        PasswordAccounts.until(host, () -> ChatServiceController.getInstance().isLoggedIn() && !AreaDao.create(host.app()).getRootAreas().isEmpty());
        assertTrue(ChatServiceController.getInstance().isLoggedIn());
        assertTrue(System_ConfigManager.getSystemMsgConfig(0));
        assertFalse(AreaDao.create(host.app()).getRootAreas().isEmpty());

        host.click("设置");
        host.click("退出登录");
        host.click("确定");
        host.settle(1500);
        // logging in again from the Circle tab, whose main screen doesn't fetch the profile
        host.click("圈子");
        host.click("我知道了");
        host.type("login_accounts_edittext", "13800000011");
        host.type("login_password_edittext", "wrong-pass");
        host.click("ll_agree_select");
        host.click("login_sumit_btn");
        host.settle(1500);
        assertTrue(host.texts().contains("用户名或密码错误"));

        host.click("确定");
        host.type("login_password_edittext", "abc12345");
        host.click("login_sumit_btn");
        host.settle(3000);
        assertEquals("NicknameActivity", screen(host));
        assertTrue(log.stream().anyMatch(l -> l.contains("xmpp login")));
        // the login's sync switches new-message notices on (the notification in the background)
        assertTrue(com.dorravex.System.System_ConfigManager.getSystemMsgConfig(0));
        host.type("edtNickName", "老王");
        host.click("btnSubmit");
        host.settle(2000);
        assertEquals("MainActivity", screen(host));
        // kept on the device, so that the next start doesn't ask for it again
        assertEquals("老王", app.data.dao.LoginConfigDal.loadLoginConfig().getNickname());
        host.click("我的");
        assertTrue(host.texts().contains("老王"));
    }

    /** Reset the password with a code, then the new password logs in. */
    @Test
    public void resetPasswordAndLogInWithTheNewOne() throws Exception {
        PasswordAccounts.account(server, "13800000012", "老李");
        AppHost host = toLogin();
        host.click("找回密码");
        host.type("edtPhoneNumber", "13800000012");
        host.click("btnGetVC");
        host.settle(1500);
        host.type("edtVC", smsCode("13800000012"));
        host.click("btnNext");
        host.settle(1500);
        host.type("edtNewPwd", "newpass99");
        host.type("edtReNewPwd", "newpass99");
        host.click("btnSubmit");
        host.settle(2000);
        assertEquals("LoginActivity", screen(host));

        host.type("login_accounts_edittext", "13800000012");
        host.type("login_password_edittext", "newpass99");
        host.click("ll_agree_select");
        host.click("login_sumit_btn");
        host.settle(3000);
        assertEquals("MainActivity", screen(host));
        assertTrue(host.texts().contains("老李"));
    }

    /** A new password typed with a trailing space and confirmed without it is saved as the login reads it (trimmed). */
    @Test
    public void resetPasswordWithATrailingSpaceStillLogsIn() throws Exception {
        PasswordAccounts.account(server, "13800000016", "老周");
        AppHost host = toLogin();
        host.click("找回密码");
        host.type("edtPhoneNumber", "13800000016");
        host.click("btnGetVC");
        host.settle(1500);
        host.type("edtVC", smsCode("13800000016"));
        host.click("btnNext");
        host.settle(1500);
        host.type("edtNewPwd", "newpass77 ");
        host.type("edtReNewPwd", "newpass77");
        host.click("btnSubmit");
        host.settle(2000);
        assertEquals("LoginActivity", screen(host));

        host.type("login_accounts_edittext", "13800000016");
        host.type("login_password_edittext", "newpass77");
        host.click("ll_agree_select");
        host.click("login_sumit_btn");
        host.settle(3000);
        assertEquals("MainActivity", screen(host));
    }

    /** The SMS code login and the forced logout: log in with an SMS code; once the session has expired, the next call logs the app out; the used code is refused. */
    @Test
    public void logInByCodeThenAnExpiredSessionLogsOut() throws Exception {
        PasswordAccounts.account(server, "13800000013", "老赵");
        AppHost host = toLogin();
        host.click("验证码登录");
        host.type("edp", "13800000013");
        host.click("btnGetVC");
        host.settle(1500);
        host.type("edtVC", smsCode("13800000013"));
        host.click("ll_agree_select");
        host.click("btnSubmit");
        host.settle(3000);
        assertEquals("MainActivity", screen(host));
        assertTrue(host.texts().contains("老赵"));

        System.setProperty("stub.sessionHours", "0");
        host.click("完善资料");
        host.settle(1500);
        assertEquals("MainActivity", screen(host));
        assertTrue(host.texts().contains("点击登录"));

        // the code was used up by the login: the same code is refused
        host.click("点击登录");
        host.click("验证码登录");
        host.type("edp", "13800000013");
        host.type("edtVC", smsCode("13800000013"));
        host.click("ll_agree_select");
        host.click("btnSubmit");
        host.settle(1500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("QuickLoginActivity", screen(host));
        // the clear icon beside the phone field empties the phone and keeps the code
        host.click("imvDelIcon");
        assertTrue(host.texts().toString(), host.texts().contains("[请输入手机号]") && !host.texts().contains("[请输入验证码]"));
    }

    /** Three voice codes for one phone, each once the countdown has run out: the fourth tap shows the day's limit instead of calling. */
    @Test
    public void fourthVoiceCodeForOnePhoneShowsTheLimit() throws Exception {
        AppHost host = toLogin();
        host.click("验证码登录");
        host.type("edp", "13800000015");
        System.setProperty("stub.resendSeconds", "0");
        for (int i = 0; i < 3; i++) {
            host.click("tv_voice_verification");
            host.click("确定");
            host.settle(1500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        }
        host.click("tv_voice_verification");
        assertTrue(host.texts().toString(), host.texts().contains("今日语音验证码次数已用完，请明天再试"));
    }

    /** Change the nickname on the profile page; the Me tab's header shows the new one. */
    @Test
    public void changedNicknameShowsInTheMeHeader() throws Exception {
        PasswordAccounts.account(server, "13800000014", "老孙");
        AppHost host = toLogin();
        host.type("login_accounts_edittext", "13800000014");
        host.type("login_password_edittext", PasswordAccounts.PASSWORD);
        host.click("ll_agree_select");
        host.click("login_sumit_btn");
        host.settle(3000);
        host.click("完善资料");
        host.settle(1000);
        host.click("nickname_layout");
        host.type("me_userinfoeditText1", "小孙");
        host.click("bar_btn");
        host.settle(1500);
        assertEquals("Me_UserInfo_V2", screen(host));
        assertTrue(host.texts().contains("小孙"));
        host.back();
        host.settle(1000);
        assertEquals("MainActivity", screen(host));
        assertTrue(host.texts().get(0), host.texts().get(0).equals("小孙"));
    }
}

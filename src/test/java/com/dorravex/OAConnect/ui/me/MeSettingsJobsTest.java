package com.dorravex.OAConnect.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorravex.OAConnect.ui.me.accountmanger.BindCellphoneCommitVerificationCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppSession;
import stubs.server.Me;
import stubs.server.SignedInApp;

/** J54..J59: the cover image and the settings pages of the Me tab, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class MeSettingsJobsTest {

    SignedInApp app;
    Me.Profile profile;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
        profile = app.server.me.profiles.computeIfAbsent("100001", id -> new Me.Profile());
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** Opens the settings page and the rows named, one after the other. */
    void settings(String... rows) throws Exception {
        app.open(Me_All_Setting.class);
        for (String row : rows) {
            app.host.click(row);
            app.host.settle(1000);
        }
    }

    /** J54: a cover bought with points is set as mine. */
    @Test
    public void coverBoughtWithPointsIsSet() throws Exception {
        app.open(CoverImageActivity.class);
        AppSession.until(app.host, "田园");
        app.host.click("田园");
        app.host.settle(1000);
        app.host.click("bt_cover_image_detalis_set");
        app.host.click("确定");
        AppSession.until(app.host, () -> "2".equals(profile.coverInUse));
        assertEquals("2", profile.coverInUse);
        assertEquals(80, profile.score);
    }

    /** J55: switching the content recommendation off, after the confirmation. */
    @Test
    public void contentRecommendationOff() throws Exception {
        settings("通用", "内容推荐管理", "个性化内容推荐", "确定关闭");
        AppSession.until(app.host, () -> !profile.contentRecommend);
        assertFalse(profile.contentRecommend);
    }

    /** J56: the video prompt switch of the message settings (shown on for a new login) is sent to the server. */
    @Test
    public void videoPromptSwitchIsKept() throws Exception {
        profile.netSwitch = false;
        settings("消息管理", "非WiFi环境下视频播放提醒");
        AppSession.until(app.host, () -> profile.netSwitch);
        assertTrue(profile.netSwitch);
    }

    /** J57: changing the phone starts by verifying the bound one that the server names. */
    @Test
    public void changePhoneVerifiesTheBoundOne() throws Exception {
        settings("账号管理", "更换手机号");
        assertEquals(BindCellphoneCommitVerificationCodeActivity.class, app.host.current().getClass());
        assertTrue(app.host.texts().toString(), app.host.texts().contains("验证码已发送至138****0001"));
    }

    /** J58: a wrong approval password does not open the fingerprint approval. */
    @Test
    public void wrongApprovalPasswordIsRefused() throws Exception {
        profile.approvalPsd = "8888";
        settings("安全", "指纹审批", "btn_agree");
        app.host.type("et_password", "1234");
        app.host.click("确定");
        AppSession.until(app.host, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("审批密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(profile.fingerprint.isEmpty());
    }

    /** J59: making the card public (off for a new login) on the privacy page is kept by the server. */
    @Test
    public void publicCardSwitchIsKept() throws Exception {
        profile.isPublic = "0";
        settings("隐私", "名片公开");
        AppSession.until(app.host, () -> profile.isPublic.equals("1"));
        assertEquals("1", profile.isPublic);
    }
}

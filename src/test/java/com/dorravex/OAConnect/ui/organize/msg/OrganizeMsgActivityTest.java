/*
 * Drives the organization-notice screen against a local stub server. The user logs in and walks
 * from the Message tab to the organization messages screen. Notices are then fed straight into
 * OrganizeNoticeHandler as if they had come over chat. Each summary must show on screen, a join
 * notice must leave organization o9 stored in OrganizeDao, and a disband notice must remove it.
 * The server starts before and stops after each test, but host is only set inside the test, so
 * notice() must not run before logIn.
 */
package com.dorravex.OAConnect.ui.organize.msg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorravex.OAConnect.im.chatservice.receive.OrganizeNoticeHandler;
import com.dorravex.OAConnect.im.message.nxin.ChatMessageType;
import com.dorravex.OAConnect.model.im.receive.ReceiveMessageModel;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cache.organize.OrganizeDao;
import stubs.server.LocalServer;
import stubs.server.PasswordAccounts;

/** From the start: organization notices that arrive over chat are listed and keep the stored organizations. */
@RunWith(RobolectricTestRunner.class)
public class OrganizeMsgActivityTest {

    LocalServer server;
    AppHost host;

    @Before
    public void setUp() throws Exception {
        server = PasswordAccounts.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void notice(int type, String msgId, String summary) throws Exception {
        ReceiveMessageModel rec = new ReceiveMessageModel();
        rec.setMsgId(msgId);
        rec.setType(type);
        // The JSON is built by plain concatenation with no escaping, so msgId and summary must not
        // contain double quotes; every notice names oid o9, the id the DAO checks use.
        rec.setContent("{\"msgId\":\"" + msgId + "\",\"oid\":\"o9\",\"title\":\"东山养殖合作社\",\"summary\":\"" + summary
                + "\",\"auth\":\"-1\",\"icon\":\"\",\"datetime\":\"" + System.currentTimeMillis() + "\"}");
        OrganizeNoticeHandler.getInstance().handleOrganizeNotice(rec);
        // Settling gives any posted work up to 300 ms to run before the caller asserts on the
        // screen or the DAO.
        host.settle(300);
    }

    @Test
    public void noticesAreListedAndFollowTheOrganization() throws Exception {
        host = PasswordAccounts.logIn();
        host.click("消息");
        host.click("通知消息");
        host.click("组织消息");
        assertTrue(host.current() instanceof OrganizeMsgActivity);
        notice(ChatMessageType.JOIN_GROUP, "m1", "张三邀请您加入了东山养殖合作社");
        assertTrue(host.texts().toString(), host.texts().contains("张三邀请您加入了东山养殖合作社"));
        assertTrue(OrganizeDao.getInstance().exists("o9"));
        notice(ChatMessageType.disbandType, "m2", "东山养殖合作社已解散");
        assertTrue(host.texts().contains("东山养殖合作社已解散"));
        assertFalse(OrganizeDao.getInstance().exists("o9"));
    }
}

/*
 * Tests the organizations list on the Message tab, an organization's home page, its members,
 * creating an organization and a disband notice. setUp starts a local server on which account
 * 13800000001 creates 东山养殖合作社 with 200002 as a member through request 103009, and tearDown stops
 * the server. Each test logs in fresh and navigates from 消息 and 组织. The disband test sends the
 * notice straight to the handler rather than through the server.
 */
package com.dorravex.OAConnect.ui.organize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorravex.OAConnect.ui.company.CompanyHomeActivity;
import com.dorravex.OAConnect.ui.main.MainActivity;
import com.dorravex.OAConnect.ui.organize.member.OrganizeMemberListActivity;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.LocalServer;
import stubs.server.PasswordAccounts;

/** From the start: my organizations on the Message tab, the organization's home page and its members. */
@RunWith(RobolectricTestRunner.class)
public class MyOrganizationActivityTest {

    LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = PasswordAccounts.start();
        PasswordAccounts.call(server, "13800000001", "103009",
                "{\"attrs\":{\"title\":\"东山养殖合作社\",\"multiIndustry\":\"11\",\"members\":[{\"type\":\"user\",\"data\":[\"200002\"]}]}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void organizationOpensWithItsMembers() throws Exception {
        // A second organization, created by 13800000002 with 200001 as its member, gives the
        // member's page that is checked below.
        PasswordAccounts.call(server, "13800000002", "103009",
                "{\"attrs\":{\"title\":\"北坡养殖合作社\",\"multiIndustry\":\"11\",\"members\":[{\"type\":\"user\",\"data\":[\"200001\"]}]}}");
        AppHost host = PasswordAccounts.logIn();
        host.click("消息");
        host.click("组织");
        // the list fills from the database on a pool thread after the reply (real time, not the looper's clock)
        PasswordAccounts.until(host, "东山养殖合作社");
        // After the name appears, a further settle lets the list finish before the empty-state
        // text is checked for.
        host.settle(1000);
        assertTrue(host.texts().toString(), !host.texts().contains("您还没有加入任何组织"));
        host.click("东山养殖合作社");
        host.settle(1500);
        assertEquals(CompanyHomeActivity.class, host.current().getClass());
        assertTrue(host.texts().toString(), host.texts().contains("东山养殖合作社") && host.texts().contains("企业详情")); // its creator's page
        host.click("成员列表");
        host.settle(1500);
        assertEquals(OrganizeMemberListActivity.class, host.current().getClass());
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("老王", "小李")));
        // Two backs leave the member list and the home page, which returns to the organizations
        // list.
        host.back();
        host.back();
        host.click("北坡养殖合作社"); // a member's page: its button leaves the organization
        host.settle(1500);
        host.click("退出组织");
        assertTrue(host.texts().toString(), host.texts().contains("确定退出吗？"));
        host.click("确定"); // 103011: the page closes and the organization leaves the list
        // Removal follows the 103011 reply, so the test waits for it rather than settling for a
        // fixed time.
        PasswordAccounts.until(host, () -> !host.texts().contains("北坡养殖合作社"));
        assertTrue(host.texts().toString(), host.current() instanceof MainActivity && !host.texts().contains("北坡养殖合作社"));
    }

    /** From the Message tab's organizations page: 创建组织 opens the form; a name and an industry make the organization (103009), which is listed. */
    @Test
    public void organizationIsCreatedFromTheOrganizationsPage() throws Exception {
        AppHost host = PasswordAccounts.logIn();
        host.click("消息");
        host.click("组织");
        host.click("创建组织");
        host.settle(500);
        host.type("create_organize_edit_name", "西岭生猪合作社");
        // The industry picker loads its choices, so the test waits for 生猪养殖 before choosing it.
        host.click("industry_view");
        PasswordAccounts.until(host, "生猪养殖");
        host.click("生猪养殖");
        host.click("确定");
        host.click("create_organization_btn");
        PasswordAccounts.until(host, () -> host.current() instanceof MainActivity && host.texts().contains("西岭生猪合作社"));
        assertTrue(host.texts().toString(), host.current() instanceof MainActivity && host.texts().contains("西岭生猪合作社"));
        // The server's state must hold the new title with the same industry code, "11", that the
        // setUp organizations carry.
        assertTrue(server.orgs.state.orgs.values().stream().anyMatch(o -> o.title.equals("西岭生猪合作社") && o.multiIndustry.contains("11")));
    }

    /** The organization is disbanded while its home page is open: the page closes and the main screen stays. */
    @Test
    public void disbandNoticeClosesOnlyTheOrganizationPage() throws Exception {
        AppHost host = PasswordAccounts.logIn();
        host.click("消息");
        host.click("组织");
        PasswordAccounts.until(host, "东山养殖合作社");
        host.click("东山养殖合作社");
        host.settle(1500);
        assertEquals(CompanyHomeActivity.class, host.current().getClass());
        com.dorravex.OAConnect.model.im.receive.ReceiveMessageModel rec = new com.dorravex.OAConnect.model.im.receive.ReceiveMessageModel();
        rec.setMsgId("m1");
        rec.setType(com.dorravex.OAConnect.im.message.nxin.ChatMessageType.disbandType);
        // The oid is read from the stored current_oid, so the notice targets the organization
        // whose page is open; if none is stored, the empty default is used.
        rec.setContent("{\"msgId\":\"m1\",\"oid\":\"" + com.dorravex.OAConnect.util.ShareUtilUser.getString("current_oid", "")
                + "\",\"title\":\"东山养殖合作社\",\"summary\":\"东山养殖合作社已解散\",\"auth\":\"-1\",\"icon\":\"\",\"datetime\":\""
                + System.currentTimeMillis() + "\"}");
        // Calling the handler directly delivers the notice without going through the server.
        com.dorravex.OAConnect.im.chatservice.receive.OrganizeNoticeHandler.getInstance().handleOrganizeNotice(rec);
        host.settle(500);
        // The home page must close while the main screen stays current and is not finishing.
        assertTrue(String.valueOf(host.current()), host.current() instanceof MainActivity && !host.current().isFinishing());
    }
}

package com.dorravex.OAConnect.ui.organize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorravex.OAConnect.ui.company.CompanyHomeActivity;
import com.dorravex.OAConnect.ui.main.MainActivity;
import com.dorravex.OAConnect.ui.organize.member.OrganizeMemberListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AppSession;
import stubs.server.SignedInApp;

/** J45 and J47 from the main screen: my organizations on the Message tab, the organization's home page and its members. */
@RunWith(RobolectricTestRunner.class)
public class MyOrganizationActivityTest {

    SignedInApp app;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
        app.call("103009", "{\"title\":\"东山养殖合作社\",\"multiIndustry\":\"11\",\"members\":[{\"type\":\"user\",\"data\":[\"100002\"]}]}");
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void organizationOpensWithItsMembers() throws Exception {
        app.open(MainActivity.class);
        app.host.click("消息");
        app.host.click("组织");
        // the list fills from the database on a pool thread after the reply (real time, not the looper's clock)
        for (int i = 0; i < 40 && !app.host.texts().contains("东山养殖合作社"); i++) {
            app.host.settle(250);
        }
        app.host.click("东山养殖合作社");
        app.host.settle(1500);
        assertEquals(CompanyHomeActivity.class, app.host.current().getClass());
        assertTrue(app.host.texts().toString(), app.host.texts().contains("东山养殖合作社"));
        app.host.click("成员列表");
        app.host.settle(1500);
        assertEquals(OrganizeMemberListActivity.class, app.host.current().getClass());
        assertTrue(app.host.texts().toString(), app.host.texts().containsAll(java.util.Arrays.asList("张三", "李四")));
    }

    /** J46 from the Message tab's organizations page: 创建组织 opens the form; a name and an industry make the organization (103009), which is listed. */
    @Test
    public void organizationIsCreatedFromTheOrganizationsPage() throws Exception {
        app.open(MainActivity.class);
        app.host.click("消息");
        app.host.click("组织");
        app.host.click("创建组织");
        app.host.settle(500);
        app.host.type("create_organize_edit_name", "西岭生猪合作社");
        app.host.click("industry_view");
        AppSession.until(app.host, "生猪养殖");
        app.host.click("生猪养殖");
        app.host.click("确定");
        app.host.click("create_organization_btn");
        AppSession.until(app.host, () -> app.host.current() instanceof MainActivity && app.host.texts().contains("西岭生猪合作社"));
        assertTrue(app.host.texts().toString(), app.host.current() instanceof MainActivity && app.host.texts().contains("西岭生猪合作社"));
        assertTrue(app.server.orgs.state.orgs.values().stream().anyMatch(o -> o.title.equals("西岭生猪合作社") && o.multiIndustry.contains("11")));
    }
}

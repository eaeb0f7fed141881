package com.dorravex.OAConnect.ui.organize.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorravex.OAConnect.ui.organize.industry.SelectIndustryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.SignedInApp;

/** J46: an organization is created with the industry picked from the server's tags. */
@RunWith(RobolectricTestRunner.class)
public class CreateOrganizationActivityTest {

    SignedInApp app;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void organizationIsCreatedWithItsIndustry() throws Exception {
        app.open(CreateOrganizationActivity.class);
        app.host.type("create_organize_edit_name", "东山养殖合作社");
        app.host.click("industry_view");
        app.host.settle(1500);
        assertEquals(SelectIndustryActivity.class, app.host.current().getClass());
        app.host.click("生猪养殖");
        app.host.click("bar_btn");
        app.host.settle(500);
        assertEquals(CreateOrganizationActivity.class, app.host.current().getClass());
        app.host.click("create_organization_btn");
        app.host.settle(1500);
        assertEquals(1, app.server.orgs.state.orgs.size());
        stubs.server.Orgs.Org org = app.server.orgs.state.orgs.values().iterator().next();
        assertEquals("东山养殖合作社", org.title);
        assertTrue(org.multiIndustry, org.multiIndustry.contains("11"));
    }
}

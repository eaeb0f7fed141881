package com.dorravex.OAConnect.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solvotro.yangyiniu.R;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.LocalServer;
import stubs.server.PasswordAccounts;

/** On the Me tab, switching from my user identity to my organization's; its profile prompt (from the start, 老王 logged in through the app). */
@RunWith(RobolectricTestRunner.class)
public class IdentitySwitchJobTest {

    LocalServer server;
    AppHost host;
    String oid;

    @Before
    public void setUp() throws Exception {
        server = PasswordAccounts.start();
        oid = PasswordAccounts.call(server, "13800000001", "103009", "{\"attrs\":{\"title\":\"东山养殖合作社\"}}")
                .getAsJsonObject("d").getAsJsonObject("attrs").get("oid").getAsString();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    boolean meTabIs(Class<?> kind) {
        return kind.isInstance(meTab());
    }

    @Test
    public void switchToTheCompanyIdentity() throws Exception {
        host = PasswordAccounts.logIn();
        host.click("我的");
        // the identities arrive after the tab opens (103008); the name then opens the switcher
        PasswordAccounts.until(host, () -> {
            try {
                host.click("me_user_name");
            } catch (Exception e) {
                return false;
            }
            return host.texts().contains("东山养殖合作社");
        });
        host.click("东山养殖合作社");
        PasswordAccounts.until(host, () -> meTabIs(FragmentCompany.class));
        assertEquals(oid, server.orgs.state.identity.get("200001"));
        assertTrue(meTabIs(FragmentCompany.class));
    }

    BaseIdentityFragment meTab() {
        for (Fragment f : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseIdentityFragment && f.isVisible()) {
                return (BaseIdentityFragment) f;
            }
        }
        return null;
    }

    /** A later fetch of the identities that fails (the server gone) still offers the ones fetched before, from the cache. */
    @Test
    public void failedFetchKeepsTheIdentities() throws Exception {
        host = PasswordAccounts.logIn();
        host.click("我的");
        PasswordAccounts.until(host, () -> meTab() != null && meTab().ic_dropdown.isShown());
        BaseIdentityFragment me = meTab();
        java.util.List<?> before = me.companyList;
        server.stop();
        app.company.organize.CompanyManager.getInstance().requestCompanies(host.current());
        PasswordAccounts.until(host, () -> me.companyList != before);
        PasswordAccounts.listen(server);
        assertEquals(2, me.companyList.size());
        assertTrue(me.ic_dropdown.isShown());
    }

    /** With the profile complete (老王 has a head icon and an area), the Me tab hides the prompt to complete it. */
    @Test
    public void completeProfileHidesItsPrompt() throws Exception {
        host = PasswordAccounts.logIn();
        host.click("我的");
        host.settle(2000);
        assertFalse(host.current().findViewById(R.id.ll_completeInfo).isShown());
    }
}

package com.dorravex.OAConnect.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorravex.OAConnect.ui.main.MainActivity;
import com.solvotro.yangyiniu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AppSession;
import stubs.server.Me;
import stubs.server.SignedInApp;

/** J49: on the Me tab, switching from my user identity to my organization's; J53: its profile prompt. */
@RunWith(RobolectricTestRunner.class)
public class IdentitySwitchJobTest {

    SignedInApp app;
    String oid;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
        oid = app.call("103009", "{\"title\":\"东山养殖合作社\"}").getAsJsonObject("d").getAsJsonObject("attrs").get("oid").getAsString();
    }

    @After
    public void tearDown() {
        app.close();
    }

    boolean meTabIs(Class<?> kind) {
        for (Fragment f : ((FragmentActivity) app.host.current()).getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void switchToTheCompanyIdentity() throws Exception {
        app.open(MainActivity.class);
        app.host.click("我的");
        // the identities arrive after the tab opens (103008); the name then opens the switcher
        AppSession.until(app.host, () -> {
            try {
                app.host.click("me_user_name");
            } catch (Exception e) {
                return false;
            }
            return app.host.texts().contains("东山养殖合作社");
        });
        app.host.click("东山养殖合作社");
        AppSession.until(app.host, () -> meTabIs(FragmentCompany.class));
        assertEquals(oid, app.server.orgs.state.identity.get("100001"));
        assertTrue(meTabIs(FragmentCompany.class));
    }

    /** J53: with the profile complete, the Me tab hides the prompt to complete it. */
    @Test
    public void completeProfileHidesItsPrompt() throws Exception {
        Me.Profile profile = app.server.me.profiles.computeIfAbsent("100001", id -> new Me.Profile());
        profile.headIcon = "https://upload.farmnet.example/files/head.png";
        profile.areaId = "110000";
        app.open(MainActivity.class);
        app.host.click("我的");
        app.host.settle(2000);
        assertFalse(app.host.current().findViewById(R.id.ll_completeInfo).isShown());
    }
}

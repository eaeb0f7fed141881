/*
 * Tests publishing a service from the user's own empty service page against a local stub server.
 * Each test signs in and opens ServiceDetailsActivity in self mode, then follows its empty-state
 * button to the publish form. The area and map pickers are not driven; their results are injected
 * by calling the form's onActivityResult reflectively. The first test fills area, address, a
 * priced project and a description, then checks the resulting page and the server's single stored
 * service. The second checks that a three-letter contact name is refused with a toast and nothing
 * is stored.
 */
package com.dorravex.OAConnect.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorravex.OAConnect.util.ShareUtilUser;
import com.solvotro.yangyiniu.R;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import stubs.server.PasswordAccounts;
import stubs.server.LocalServer;

/** Publishing a service from "my service", with its area, address and priced projects. */
@RunWith(RobolectricTestRunner.class)
public class ServicePublishTest {

    LocalServer server;
    AppHost host;

    @Before
    public void setUp() throws Exception {
        server = PasswordAccounts.start();
        host = PasswordAccounts.signIn(server, "13800000001");
        // Stores an avatar path for the signed-in user before any screen opens.
        ShareUtilUser.setString("USER_LOGO_PATH", "https://upload.farmnet.example/files/a/head.png");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A screen of another part (area or map picker) answers the request. */
    static void answer(Activity to, int requestCode, int resultCode, Intent data) throws Exception {
        // onActivityResult is protected, so it is looked up on Activity itself and made
        // accessible; invoke still dispatches to the subclass override, as a real result delivery
        // would.
        Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        m.setAccessible(true);
        m.invoke(to, requestCode, resultCode, data);
    }

    /** The empty "my service" screen's button leads to the publish form. */
    Activity openIssueForm() throws Exception {
        Intent mine = new Intent(host.app(), ServiceDetailsActivity.class).putExtra("isSelf", true);
        host.start(mine);
        PasswordAccounts.until(host, "您还没有发布服务");
        assertTrue(host.texts().contains("您还没有发布服务"));
        host.click("bt_my_service_empty");
        return host.current();
    }

    @Test
    public void publishedServiceIsShownAsMyService() throws Exception {
        Activity issue = openIssueForm();
        // Request code 1 with result code 10101 hands the form a chosen area: its full name and
        // area id.
        answer(issue, 1, 10101, new Intent().putExtra("areaFullName", "北京市东城区").putExtra("areaID", "110101"));
        // Request code 100 with result code 200 hands the form an address, its coordinates as
        // strings, and its province, city and district.
        answer(issue, 100, 200, new Intent().putExtra("address", "东城区•王府井").putExtra("lat", "39.9").putExtra("lng", "116.4")
                .putExtra("province", "北京市").putExtra("city", "北京市").putExtra("country", "东城区"));
        host.click("ll_issue_service_project");
        PasswordAccounts.until(host, "上门诊疗");
        host.click("上门诊疗");
        host.type("et_set_service_project_price", "80");
        host.click("bt_set_service_project_confirm");
        Activity projects = host.current();
        host.click("确定");
        // The project screen's recorded result code and intent are passed on to the form under
        // request code 2, so the priced project reaches it.
        answer(issue, 2, shadowOf(projects).getResultCode(), shadowOf(projects).getResultIntent());
        host.type("et_issue_service_description", "二十年兽医，上门看猪病");
        host.click("bt_issue_service_submit");
        PasswordAccounts.until(host, "编辑");

        assertEquals(ServiceDetailsActivity.class, host.current().getClass());
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("上门诊疗", "80元/次", "二十年兽医，上门看猪病", "编辑")));
        assertEquals(1, server.services.services.size());
    }

    @Test
    public void aContactNameOfThreeLettersIsRefused() throws Exception {
        openIssueForm();
        host.type("et_issue_service_person", "Tom");
        host.click("bt_issue_service_submit");
        // The expected text is read from the app's string resource, so rewording the warning
        // doesn't break the check; zero stored services shows the refusal came before any request.
        assertEquals(host.app().getString(R.string.service_person_length_warning), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.services.services.size());
    }
}

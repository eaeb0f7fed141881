/*
 * Publishes a supply post against a local stub server on a fixed 360 by 640 dp screen. Setup
 * grants storage, camera, audio and fine-location permissions up front so no permission prompt
 * interrupts the flow. It then reuses MapPositionMarkJobTest's route to reach the open supply
 * form. The test first checks the two-character name rule, then fills the form, picks a map point
 * and a region, submits, and waits for the main screen's list to show the post.
 */
package com.dorravex.OAConnect.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.dorravex.OAConnect.ui.main.MainActivity;
import com.dorravex.OAConnect.ui.map.MapPositionMarkJobTest;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.LocalServer;
import stubs.server.PasswordAccounts;

/** From the start, logged in, a supply post published in the circle 生猪交易 and found in its list (the post form is reached through the Circle tab; nothing opens the supply details screens). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SupplyDemandTest {

    LocalServer server;
    AppHost host;

    @Before
    public void setUp() throws Exception {
        server = PasswordAccounts.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        host = MapPositionMarkJobTest.openSupplyForm(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void publishedSupplyShowsInTheCirclesList() throws Exception {
        // a one-character product name is refused before anything is sent
        host.type("ed_mc", "米");
        host.click("bar_btn");
        assertEquals("商品名称不能少于2个字", ShadowToast.getTextOfLatestToast());
        // An empty post store proves the short name was stopped on the device, not refused by the
        // server.
        assertTrue(server.circles.posts.isEmpty());

        host.type("ed_mc", "玉米");
        host.type("ed_sl", "10吨");
        host.type("ed_dj", "2000");
        host.click("address_layout2");
        host.settle(500);
        host.map(34.77, 113.665);
        host.settle(500);
        host.click("bar_btn");
        host.click("supply_layout");
        host.click("河南省");
        host.click("郑州市");
        host.type("cir_content", "今年新玉米，水分低");
        host.click("bar_btn");
        // The wait ends only when both hold; reaching MainActivity alone could come before its
        // list shows the new post.
        PasswordAccounts.until(host, () -> host.current() instanceof MainActivity && host.texts().contains("玉米"));

        assertEquals(MainActivity.class, host.current().getClass());
        assertTrue(host.texts().toString(), host.texts().contains("玉米"));
        assertEquals(1, server.circles.posts.size());
        // One stored post means the refused first attempt sent nothing; "5" is the type the server
        // recorded for this form's post.
        assertEquals("5", server.circles.posts.values().iterator().next().postType);
    }
}

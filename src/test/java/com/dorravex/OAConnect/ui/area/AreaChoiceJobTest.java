/*
 * Logs in through the local server and opens the supply form with MapPositionMarkJobTest's helper,
 * then picks an area. Tapping the area row lists provinces, tapping a province lists its cities,
 * and tapping a city returns to the form. The test checks that the form activity it started from
 * is current again and that its supply_text holds the chosen city.
 */
package com.dorravex.OAConnect.ui.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorravex.OAConnect.ui.map.MapPositionMarkJobTest;
import com.solvotro.yangyiniu.R;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.LocalServer;
import stubs.server.PasswordAccounts;

/** From the start, logged in, the supply form's area: a province, then its city, from the local area data. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
public class AreaChoiceJobTest {

    @Test
    public void provinceThenCity() throws Exception {
        LocalServer server = PasswordAccounts.start();
        AppHost host = MapPositionMarkJobTest.openSupplyForm(server);
        // The form is kept so that the return can be checked against this same instance.
        android.app.Activity post = host.current();
        host.click("supply_layout");
        host.settle(300);
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("全国", "河南省")));
        host.click("河南省");
        host.settle(300);
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("郑州市", "洛阳市")));
        host.click("郑州市");
        host.settle(300);
        assertEquals(post, host.current());
        assertTrue(((TextView) post.findViewById(R.id.supply_text)).getText().toString().contains("郑州市"));
        server.stop();
    }
}

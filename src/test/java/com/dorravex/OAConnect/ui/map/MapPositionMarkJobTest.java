package com.dorravex.OAConnect.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.amap.api.location.AMapLocationClient;
import com.dorravex.OAConnect.ui.server.SupplyDemandActivity;
import com.solvotro.yangyiniu.R;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.LocalServer;
import stubs.server.PasswordAccounts;

/** Marking the position of a supply post: the map is moved onto a place, whose address comes back to the post. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
public class MapPositionMarkJobTest {

    /** From the start, logged in, through the Circle tab's 生猪交易 and its post-type picker to the supply form. */
    public static AppHost openSupplyForm(LocalServer server) throws Exception {
        PasswordAccounts.call(server, "13800000001", "024003", "{\"attrs\":{\"id\":\"3\"}}");
        AppHost host = PasswordAccounts.logIn();
        host.click("circle_add_image");
        host.settle(1000);
        host.click("供应");
        host.settle(300);
        return host;
    }

    @Test
    public void thePlaceUnderTheMapsCentreIsMarked() throws Exception {
        LocalServer server = PasswordAccounts.start();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AMapLocationClient.setPosition("34.77", "113.665", "河南省", "郑州市", "金水区", "农业路", "410105");
        AppHost host = openSupplyForm(server);
        SupplyDemandActivity post = (SupplyDemandActivity) host.current();
        host.click("address_layout2");
        host.settle(1000);
        assertEquals(MapPositionMarkActivity.class, host.current().getClass());
        // the user pans the map until 绿城广场 is under its centre
        host.map(34.77, 113.665);
        host.settle(1000);
        assertTrue(host.texts().toString(), host.texts().contains("金水区农业路\n绿城广场"));
        host.click("bar_btn");
        host.settle(300);
        assertEquals(post, host.current());
        assertEquals("金水区农业路绿城广场", ((android.widget.TextView) post.findViewById(R.id.address)).getText().toString());
        server.stop();
    }
}

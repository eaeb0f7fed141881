package com.dorravex.OAConnect.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.dorravex.OAConnect.ui.server.SupplyDemandActivity;
import com.solvotro.yangyiniu.R;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J67: marking the position of a supply post: the map is moved onto a place, whose address comes back to the post. */
@RunWith(RobolectricTestRunner.class)
public class MapPositionMarkJobTest {

    AppHost host = new AppHost();

    @Test
    public void thePlaceUnderTheMapsCentreIsMarked() throws Exception {
        shadowOf(host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AMapLocationClient.setPosition("34.77", "113.665", "河南省", "郑州市", "金水区", "农业路", "410105");
        host.start(new Intent(host.app(), SupplyDemandActivity.class).putExtra("from", 0).putExtra("i1", 5));
        host.settle(300);
        SupplyDemandActivity post = (SupplyDemandActivity) host.current();
        host.click("address_layout2");
        host.settle(1000);
        MapPositionMarkActivity mark = (MapPositionMarkActivity) host.current();
        // the user pans the map until 绿城广场 is under its centre
        ((MapView) mark.findViewById(R.id.map)).getMap().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(34.77, 113.665)));
        host.settle(1000);
        assertTrue(host.texts().toString(), host.texts().contains("金水区农业路\n绿城广场"));
        host.click("bar_btn");
        host.settle(300);
        assertEquals(post, host.current());
        assertEquals("金水区农业路绿城广场", ((android.widget.TextView) post.findViewById(R.id.address)).getText().toString());
    }
}

package com.dorravex.OAConnect.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorravex.OAConnect.model.map.MapPoiItem;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubs.server.AppSession;
import stubs.server.LocalServer;

/** J65: publishing a supply post and reading it back in its details. */
@RunWith(RobolectricTestRunner.class)
public class SupplyDemandTest {

    LocalServer server;
    AppHost host;

    @Before
    public void setUp() throws Exception {
        server = AppSession.start();
        AppSession.signIn(server, "100001", "王医生", "13800000001");
        host = new AppHost();
        host.start(new Intent(host.app(), SupplyDemandActivity.class).putExtra("from", 0).putExtra("i1", 5));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void publishedSupplyShowsInItsDetails() throws Exception {
        host.type("ed_mc", "玉米");
        host.type("ed_sl", "10吨");
        host.type("ed_dj", "2000");
        // the map and area pickers of other parts answer
        ServicePublishTest.answer(host.current(), 100, 50106, new Intent().putExtra(MapPoiItem.latName, "39.9")
                .putExtra(MapPoiItem.lonName, "116.4").putExtra(MapPoiItem.addressName, "北京市东城区王府井"));
        ServicePublishTest.answer(host.current(), 1, 10101, new Intent().putExtra("areaFullName", "北京市东城区").putExtra("areaID", "110101"));
        host.type("cir_content", "今年新玉米，水分低");
        host.click("bar_btn");
        AppSession.until(host, () -> server.services.supplies.size() == 1);
        assertEquals(1, server.services.supplies.size());

        String id = server.services.supplies.keySet().iterator().next();
        host.start(new Intent(host.app(), SupplyDetailsActivity.class).putExtra("id", id));
        AppSession.until(host, "今年新玉米，水分低");
        assertTrue(host.texts().containsAll(Arrays.asList("玉米", "10吨", "2000", "13800000001", "今年新玉米，水分低")));
    }

    @Test
    public void aOneCharacterProductNameIsRefused() throws Exception {
        host.type("ed_mc", "米");
        host.click("bar_btn");
        assertEquals("商品名称不能少于2个字", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.services.supplies.size());
    }
}

package com.dorravex.OAConnect.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.solvotro.yangyiniu.R;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.SignedInApp;

/** J66: the pig map shows the farms of the local server by area and by farm, a farm's card, and the bidding list with its weight filter. */
@RunWith(RobolectricTestRunner.class)
public class PigMapTradeActivityTest {

    SignedInApp app;
    AppHost host;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
        host = app.host;
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AMapLocationClient.setPosition("34.77", "113.665");
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** Opens the map as the web page does, on the given pig category. */
    PigMapTradeActivity open(String categoryId) throws Exception {
        Intent intent = new Intent(host.app(), PigMapTradeActivity.class).putExtra("data", "{\"areaName\":\"郑州市\","
                + "\"categoryId\":\"" + categoryId + "\",\"lon\":\"113.62\",\"lat\":\"34.75\",\"level\":\"6\","
                + "\"locate_fail_lon\":\"113.62\",\"locate_fail_lat\":\"34.75\",\"filter\":[{\"param\":\"1\",\"name\":\"商品猪\","
                + "\"level\":\"6\"},{\"param\":\"25\",\"name\":\"竞价\"}],\"urls\":{\"shopUrl\":\"https://m.farmnet.example/shop/\"}}");
        host.start(intent);
        host.settle(2500);
        return (PigMapTradeActivity) host.current();
    }

    /** Follows the app until the condition holds (the server answers on other threads), at most 20 s. */
    void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            host.settle(200);
        }
    }

    List<String> titles(AMap map) {
        List<String> out = new ArrayList<>();
        for (Marker marker : map.getMapScreenMarkers()) {
            out.add(marker.getTitle());
        }
        return out;
    }

    void tap(MapView view, Marker marker) throws Exception {
        Point p = view.getMap().getProjection().toScreenLocation(marker.getPosition());
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        host.settle(2500);
    }

    @Test
    public void areasThenFarmsThenAFarmsCard() throws Exception {
        PigMapTradeActivity activity = open("1");
        MapView view = activity.findViewById(R.id.map);
        waitFor(() -> titles(view.getMap()).contains("160头"));
        // zoomed out: one marker an area, with its head count
        assertTrue(titles(view.getMap()).toString(), titles(view.getMap()).contains("160头"));
        Marker zhengzhou = view.getMap().getMapScreenMarkers().get(titles(view.getMap()).indexOf("160头"));
        tap(view, zhengzhou);
        waitFor(() -> titles(view.getMap()).contains("120头"));
        // the area's farms
        assertTrue(titles(view.getMap()).toString(), titles(view.getMap()).contains("120头"));
        tap(view, view.getMap().getMapScreenMarkers().get(titles(view.getMap()).indexOf("120头")));
        waitFor(() -> host.texts().contains("进入店铺"));
        assertTrue(host.texts().toString(), host.texts().contains("进入店铺"));
    }

    @Test
    public void biddingListAndAWeightRangeThatMatchesNothing() throws Exception {
        PigMapTradeActivity activity = open("25");
        ListView list = activity.findViewById(R.id.map_pig_jingjia_list);
        waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 3);
        assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount());
        host.click("spinner3");
        List<EditText> inputs = new ArrayList<>();
        collect(host.top(), inputs);
        inputs.get(0).setText("200");
        inputs.get(1).setText("300");
        host.click("确定");
        waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 0);
        assertEquals("200-300", activity.filterValueText.getText().toString());
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    static void collect(View v, List<EditText> out) {
        if (v instanceof EditText) {
            out.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}

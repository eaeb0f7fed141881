/*
 * Tests the pig map screen, which a web page opens with the bridge command openZjsWin carrying
 * DATA filled in with a category id. setUp starts a fresh local server and sets the device
 * position, and tearDown stops the server. titles and tap act on the AMap's on-screen markers, and
 * collect walks a view tree. openFarmPage, page and bridge are public static, so other tests reach
 * the farm page and its bridge the same way.
 */
package com.dorravex.OAConnect.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import com.dorravex.OAConnect.webbrowse.TencentWebViewJSManager;
import com.solvotro.yangyiniu.R;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.LocalServer;
import stubs.server.PasswordAccounts;

/** From a web page's bridge, the pig map shows the farms of the local server by area and by farm, a farm's card, and the bidding list with its weight filter. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
public class PigMapTradeActivityTest {

    /**
     * The single %s is the categoryId, and the tests use "1" or "25", the two params listed in
     * filter. The fallback coordinates equal lon and lat.
     */
    static final String DATA = "{\"areaName\":\"郑州市\","
            + "\"categoryId\":\"%s\",\"lon\":\"113.62\",\"lat\":\"34.75\",\"level\":\"6\","
            + "\"locate_fail_lon\":\"113.62\",\"locate_fail_lat\":\"34.75\",\"filter\":[{\"param\":\"1\",\"name\":\"商品猪\","
            + "\"level\":\"6\"},{\"param\":\"25\",\"name\":\"竞价\"}],\"urls\":{\"shopUrl\":\"https://m.farmnet.example/shop/\"}}";

    LocalServer server;
    /**
     * Each test assigns host itself, from openFarmPage.
     */
    AppHost host;

    @Before
    public void setUp() throws Exception {
        server = PasswordAccounts.start();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only a position is set; no location permission is granted for these tests.
        AMapLocationClient.setPosition("34.77", "113.665");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Titles come in getMapScreenMarkers order, so an index from this list also selects the
     * matching marker from that list, as the tests do.
     */
    List<String> titles(AMap map) {
        List<String> out = new ArrayList<>();
        for (Marker marker : map.getMapScreenMarkers()) {
            out.add(marker.getTitle());
        }
        return out;
    }

    void tap(MapView view, Marker marker) throws Exception {
        // The marker's LatLng is projected to screen pixels so that the touch lands on it.
        Point p = view.getMap().getProjection().toScreenLocation(marker.getPosition());
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        // The up event comes 50 ms after the down at the same point, so the pair reads as a tap;
        // the 2500 ms settle then gives the next load time to finish.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        host.settle(2500);
    }

    @Test
    public void areasThenFarmsThenAFarmsCard() throws Exception {
        host = openFarmPage();
        // the page asks the bridge for the pig map
        bridge(host).invoke("{\"cmd\":\"openZjsWin\",\"data\":" + String.format(DATA, "1") + "}");
        host.settle(2500);
        PigMapTradeActivity activity = (PigMapTradeActivity) host.current();
        MapView view = activity.findViewById(R.id.map);
        // Waits until an area marker titled with its head count, 160头, has loaded.
        PasswordAccounts.until(host, () -> titles(view.getMap()).contains("160头"));
        // zoomed out: one marker an area, with its head count
        assertTrue(titles(view.getMap()).toString(), titles(view.getMap()).contains("160头"));
        Marker zhengzhou = view.getMap().getMapScreenMarkers().get(titles(view.getMap()).indexOf("160头"));
        tap(view, zhengzhou);
        PasswordAccounts.until(host, () -> titles(view.getMap()).contains("120头"));
        // the area's farms
        assertTrue(titles(view.getMap()).toString(), titles(view.getMap()).contains("120头"));
        // Tapping the 120头 farm marker should bring up its card with 进入店铺.
        tap(view, view.getMap().getMapScreenMarkers().get(titles(view.getMap()).indexOf("120头")));
        PasswordAccounts.until(host, () -> host.texts().contains("进入店铺"));
        assertTrue(host.texts().toString(), host.texts().contains("进入店铺"));
    }

    @Test
    public void biddingListAndAWeightRangeThatMatchesNothing() throws Exception {
        host = openFarmPage();
        // the page asks the bridge for the pig map, on the bidding category
        bridge(host).invoke("{\"cmd\":\"openZjsWin\",\"data\":" + String.format(DATA, "25") + "}");
        host.settle(2500);
        PigMapTradeActivity activity = (PigMapTradeActivity) host.current();
        ListView list = activity.findViewById(R.id.map_pig_jingjia_list);
        // With footer views attached, the adapter's count includes them, so subtracting
        // getFooterViewsCount gives the number of bidding rows, expected to be 3.
        PasswordAccounts.until(host, () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 3);
        assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount());
        host.click("spinner3");
        List<EditText> inputs = new ArrayList<>();
        // The weight dialog's fields are collected from the top window in tree order; the first is
        // taken as the minimum and the second as the maximum.
        collect(host.top(), inputs);
        inputs.get(0).setText("200");
        inputs.get(1).setText("300");
        host.click("确定");
        // The range 200 to 300 matches no bidding row, so the list empties while the filter label
        // shows "200-300".
        PasswordAccounts.until(host, () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 0);
        assertEquals("200-300", activity.filterValueText.getText().toString());
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    /** From the start, logged in (PasswordAccounts): 首页, 应用中心, the web page of 养殖管理. */
    public static AppHost openFarmPage() throws Exception {
        AppHost host = PasswordAccounts.logIn();
        host.click("首页");
        host.click("tv_app_center");
        host.settle(1500);
        ((View) host.find("养殖管理").getParent()).findViewById(R.id.ico_app).performClick();
        host.settle(500);
        return host;
    }

    /** The web view of the page shown. */
    public static android.webkit.WebView page(AppHost host) {
        List<android.webkit.WebView> pages = new ArrayList<>();
        // Only WebViews in the current activity's window are found. If there are none, get(0)
        // throws.
        collect(host.current().getWindow().getDecorView(), pages, android.webkit.WebView.class);
        return pages.get(0);
    }

    /** The bridge that the page's script calls. */
    public static TencentWebViewJSManager bridge(AppHost host) {
        // The bridge is the object that was registered on the web view under the name
        // "oatongJSBridge".
        return (TencentWebViewJSManager) shadowOf(page(host)).getJavascriptInterface("oatongJSBridge");
    }

    static void collect(View v, List<EditText> out) {
        collect(v, out, EditText.class);
    }

    /**
     * Collects every view of the given type in pre-order. A matched view is not searched further,
     * so views nested inside it are skipped.
     */
    static <T extends View> void collect(View v, List<T> out, Class<T> type) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out, type);
            }
        }
    }
}

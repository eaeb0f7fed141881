/*
 * Drives the app in Robolectric through AppHost, with a local stub server and a test-set device
 * position from AMapLocationClient. The two measuring tests open the farm web page, send the
 * bridge a measureArea command, feed four position fixes, confirm, and read the result from the
 * javascript: URL that was last loaded into the WebView. The address test starts
 * ChooseAddressActivity directly and checks the result Intent. The navigation test logs in, opens
 * a kept place and checks which VIEW Intent the first navigation choice starts.
 */
package com.dorravex.OAConnect.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.amap.api.location.AMapLocationClient;
import com.dorravex.OAConnect.ui.area.ChooseAddressActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvotro.yangyiniu.R;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.LocalServer;
import stubs.server.PasswordAccounts;

/** From the start, measuring a field on the map for a web page and navigating to a favourite place with a map app; choosing an address among the places near my position. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
public class MapLocationJobTest {

    /**
     * Only setUp and the address test use this field; the tests that log in declare a local host
     * that hides it.
     */
    AppHost host = new AppHost();

    @Before
    public void setUp() {
        // each test begins as a fresh install
        com.dorravex.OAConnect.util.ShareUtilMain.clearAll();
        com.dorravex.OAConnect.util.ShareUtilUser.clearAll();
        // Location permissions are not granted here; each measuring test grants them before it
        // opens the page.
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The address test expects this city, 郑州市, and this latitude, "34.77", in what it shows
        // and returns.
        AMapLocationClient.setPosition("34.77", "113.665", "河南省", "郑州市", "金水区", "农业路", "410105");
    }

    @Test
    public void walkingAFieldGivesThePageItsArea() throws Exception {
        LocalServer server = PasswordAccounts.start();
        shadowOf(host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // This fix is also the first corner of the walk below.
        AMapLocationClient.setPosition("34.771", "113.665");
        AppHost host = PigMapTradeActivityTest.openFarmPage();
        android.webkit.WebView page = PigMapTradeActivityTest.page(host);
        // The "m" value names the page callback, which comes back as a javascript:onArea(...) URL.
        PigMapTradeActivityTest.bridge(host).invoke("{\"cmd\":\"measureArea\",\"m\":\"onArea\"}");
        host.settle(500);
        assertEquals(MapGeoAreaActivity.class, host.current().getClass());
        // the four corners of a diamond, 0.002 degrees across each way, each fix reported as the device gets there
        for (String[] corner : new String[][]{{"34.771", "113.665"}, {"34.770", "113.666"}, {"34.769", "113.665"}, {"34.770", "113.664"}}) {
            AMapLocationClient.setPosition(corner);
            // Settling after each fix lets every position arrive as a separate update.
            host.settle(500);
        }
        // The area is expected only after btn2 and the 确定 button are both pressed.
        host.click("btn2");
        host.click("确定");
        host.settle(300);
        // the page's callback gets the area: 222.4 m by 182.9 m diagonals, 20,340 square metres, 30.5 mu
        String script = shadowOf(page).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:onArea("));
        // The offset 18 is the length of "javascript:onArea(" (11 plus 7), and the last character
        // removed is the closing parenthesis, which leaves the JSON argument.
        JsonObject data = JsonParser.parseString(script.substring(18, script.length() - 1)).getAsJsonObject().getAsJsonObject("data");
        assertEquals(30.5, data.get("area").getAsDouble(), 0.3);
        // The ';'-separated polygon must hold exactly the four walked fixes.
        assertEquals(4, data.get("polygon").getAsString().split(";").length);
        server.stop();
    }

    /** Due east, south and west sides walked all count in the perimeter sent to the page. */
    @Test
    public void everySideWalkedCountsInThePerimeter() throws Exception {
        LocalServer server = PasswordAccounts.start();
        shadowOf(host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AMapLocationClient.setPosition("34.771", "113.665");
        AppHost host = PigMapTradeActivityTest.openFarmPage();
        android.webkit.WebView page = PigMapTradeActivityTest.page(host);
        PigMapTradeActivityTest.bridge(host).invoke("{\"cmd\":\"measureArea\",\"m\":\"onArea\"}");
        host.settle(500);
        // The corners form a rectangle walked north-east, south-east, south-west, south-west
        // again.
        for (String[] corner : new String[][]{{"34.771", "113.665"}, {"34.771", "113.667"}, {"34.769", "113.667"}, {"34.769", "113.665"}}) {
            AMapLocationClient.setPosition(corner);
            host.settle(500);
        }
        host.click("btn2");
        host.click("确定");
        host.settle(300);
        String script = shadowOf(page).getLastLoadedUrl();
        // There is no prefix check here, so a callback other than onArea shows up as a parse
        // failure.
        JsonObject data = JsonParser.parseString(script.substring(18, script.length() - 1)).getAsJsonObject().getAsJsonObject("data");
        // 182.7 m east, 222.4 m south and 182.7 m west
        assertEquals(587.8, data.get("circumference").getAsDouble(), 0.5);
        server.stop();
    }

    @Test
    public void addressIsChosenAmongThePlacesNearMe() throws Exception {
        // No server and no login are used: the screen works from the position set in setUp.
        host.start(new Intent(host.app(), ChooseAddressActivity.class));
        host.settle(1500);
        Activity activity = host.current();
        // my city first, then the places within 2 km of the types the screen asks for
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("郑州市", "绿城广场", "老家河南菜馆")));
        ListView list = activity.findViewById(R.id.circle_fragment_listview);
        // Row 0 is the city, so position 1 is the first nearby place, 绿城广场.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent result = shadowOf(activity).getResultIntent();
        // The screen reports 200 as its result code, not Activity.RESULT_OK.
        assertEquals(200, shadowOf(activity).getResultCode());
        // The returned address joins the city and the place with "•".
        assertEquals("郑州市•绿城广场", result.getStringExtra("address"));
        assertEquals("34.77", result.getStringExtra("lat"));
    }

    @Test
    public void navigationToAFavouritePlaceOffersTheMapAppsAndOpensTheDownloadOfAMissingOne() throws Exception {
        LocalServer server = PasswordAccounts.start();
        // As account 13800000001, the server is sent request 026001 with a collection entry for a
        // place at the default position, so that 我的收藏 has 绿城广场 to open.
        PasswordAccounts.call(server, "13800000001", "026001", "{\"attrs\":{},\"domains\":{\"collect\":[{\"collectID\":\"c1\",\"collectType\":4,"
                + "\"originId\":\"200002\",\"originName\":\"小李\",\"originImg\":\"\",\"data\":{\"msgType\":4,"
                + "\"data\":{\"lat\":\"34.77\",\"lng\":\"113.665\",\"address\":\"绿城广场\"}}}]}}");
        // from the start, logged in: 我的, 我的收藏, the place kept there
        AppHost host = PasswordAccounts.logIn();
        host.click("我的");
        host.click("我的收藏");
        host.settle(1500);
        host.click("绿城广场");
        host.settle(500);
        assertEquals(MapNavigationLocationActivity.class, host.current().getClass());
        // This icon opens the 选择导航方式 chooser, which is searched for in the top window.
        host.click("map_postion_adre_icon");
        assertTrue(host.texts().toString(), host.texts().contains("选择导航方式"));
        ListView choices = findList(host.top());
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        // Idling the main looper runs work that the click posted, so the started Intent can be
        // read afterwards.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent browser = shadowOf(host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // With the first choice's map app absent, the app instead opens R.string.map_nav_gaode_url
        // in a VIEW Intent.
        assertEquals(host.app().getString(R.string.map_nav_gaode_url), browser.getDataString());
        server.stop();
    }

    /**
     * Depth-first search that returns the first ListView in pre-order. It does not look inside a
     * ListView it has found, and it returns null when the tree has none.
     */
    static ListView findList(android.view.View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}

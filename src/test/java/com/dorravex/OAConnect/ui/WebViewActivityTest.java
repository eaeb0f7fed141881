/*
 * Builds WebViewActivity through Robolectric with a page URL and calls its jsManager directly with
 * JSON commands. The main looper is idled after each command so the bridge's posted work runs.
 * Answers come back as the last URL loaded into the web view: a "javascript:" call of the
 * command's "m" callback with a JSON reply. Commands that open screens are checked through the
 * next started activity's component and extras.
 */
package com.dorravex.OAConnect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorravex.OAConnect.model.SharePublicAccountModel;
import com.dorravex.OAConnect.model.jssdk.EarsNumberJsRequest;
import com.dorravex.OAConnect.ui.circle.CircleDetailsActivity;
import com.dorravex.OAConnect.ui.circle.SelectCircleActivity;
import com.dorravex.OAConnect.ui.im.ChatActivity;
import com.dorravex.OAConnect.ui.image.ImageShowBigActivity;
import com.dorravex.OAConnect.ui.main.MarketNewsListActivity;
import com.dorravex.OAConnect.ui.map.MapNavigationLocationActivity;
import com.dorravex.OAConnect.ui.note.NoteAnyTimeActivity;
import com.dorravex.OAConnect.ui.search.SearchActivity;
import com.dorravex.OAConnect.webbrowse.x5kernel.X5WebViewActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A web page calls the oatongJSBridge and gets its answer through its callback. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void bridgeCallsAreAnsweredThroughThePagesCallback() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", "https://m.farmnet.example/page");
        // setup() runs the lifecycle through resume, by which point the "url" extra has been
        // loaded.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("https://m.farmnet.example/page", shadowOf(activity.webView).getLastLoadedUrl());

        // a function the bridge doesn't know is answered as unsupported
        activity.jsManager.invoke("{\"cmd\":\"noSuchFunction\",\"m\":\"onResult\"}");
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(activity.webView).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:onResult("));
        // Cuts out the JSON between "javascript:onResult(" and the final ")".
        JsonObject reply = JsonParser.parseString(script.substring("javascript:onResult(".length(), script.length() - 1)).getAsJsonObject();
        // An r of 0 marks the failure, and the error text says the method is unsupported.
        assertEquals(0, reply.get("r").getAsInt());
        assertEquals("不支持的方法", reply.get("error").getAsString());

        // a page opens a person's chat
        activity.jsManager.invoke("{\"cmd\":\"jsToPersonChat\",\"m\":\"onChat\",\"jid\":\"u1002@im.farmnet.example\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent it returns, so each check reads only the
        // screen started by the preceding command.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u1002@im.farmnet.example", chat.getStringExtra("toJid"));
        // The page is also answered with r 1 after the chat screen is started.
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().startsWith("javascript:onChat({\"r\":1"));
    }

    /** The functions that open the app's own screens reach them, getNetworkType and closeZjsWin answer on the page. */
    @Test
    public void pagesOpenTheAppsScreens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", "https://m.farmnet.example/page");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Each row holds a command in single-quoted JSON, the expected activity class, and
        // optionally an extra key with its expected value. Rows of two entries check only the
        // class. An imagePosition of '1' picks the second image URL, counting from zero.
        String[][] calls = {
                {"{'cmd':'openH5Win','url':'https://m.farmnet.example/next'}", X5WebViewActivity.class.getName(), "url", "https://m.farmnet.example/next"},
                {"{'cmd':'poiNavi','lat':'39.9','lon':'116.4','poiname':'猪场'}", MapNavigationLocationActivity.class.getName(), "poiname", "猪场"},
                {"{'cmd':'browseImage','imagePosition':'1','imgList':['https://f.example/1.jpg','https://f.example/2.jpg']}",
                        ImageShowBigActivity.class.getName(), "imageUri", "https://f.example/2.jpg"},
                {"{'cmd':'openCircleById','circleId':'c7'}", CircleDetailsActivity.class.getName(), "i1", "c7"},
                {"{'cmd':'openNewsList'}", MarketNewsListActivity.class.getName()},
                {"{'cmd':'openNoteAnyTime','archiveId':'100002'}", NoteAnyTimeActivity.class.getName(), "archiveId", "100002"},
                {"{'cmd':'openSearchPage','farmId':'f9'}", SearchActivity.class.getName(), "from", "SEARCH_ALL_FROM_H5"},
                {"{'cmd':'zntShareToCircle','title':'猪价','url':'https://m.farmnet.example/next'}", SelectCircleActivity.class.getName()},
        };
        // Declared outside the loop so that the last row's intent, the share to circle, can be
        // checked after it.
        Intent next = null;
        for (String[] call : calls) {
            activity.jsManager.invoke(call[0]);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            assertEquals(call[0], call[1], next.getComponent().getClassName());
            if (call.length > 2) {
                assertEquals(call[0], call[3], next.getStringExtra(call[2]));
            }
            if (call[1].equals(SearchActivity.class.getName())) {
                // The search row also carries the farmId inside a parcelable request under
                // "Ears_Search_Data".
                assertEquals("f9", next.<EarsNumberJsRequest>getParcelableExtra("Ears_Search_Data").getFarmId());
            }
        }
        // The title set in the share row arrives in the serialized share model.
        assertEquals("猪价", ((SharePublicAccountModel) next.getSerializableExtra("shareModel")).gettitle());

        activity.jsManager.invoke("{\"cmd\":\"jsMakeCall\",\"phone\":\"4001234567\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The phone number is started as a tel: URI.
        assertEquals("tel:4001234567", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.jsManager.invoke("{\"cmd\":\"getNetworkType\",\"m\":\"onNet\"}");
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(activity.webView).getLastLoadedUrl();
        // The reply reports networkType "mobile" in this test environment.
        assertTrue(script, script.startsWith("javascript:onNet({\"r\":1") && script.contains("\"networkType\":\"mobile\""));
        activity.jsManager.invoke("{\"cmd\":\"closeZjsWin\",\"url\":\"https://m.farmnet.example/back\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // closeZjsWin answers by loading the given URL into the same web view, not through a
        // callback.
        assertEquals("https://m.farmnet.example/back", shadowOf(activity.webView).getLastLoadedUrl());
    }
}

package com.dorravex.OAConnect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorravex.OAConnect.ui.im.ChatActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J35: a web page calls the oatongJSBridge and gets its answer through its callback. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void bridgeCallsAreAnsweredThroughThePagesCallback() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", "https://m.farmnet.example/page");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("https://m.farmnet.example/page", shadowOf(activity.webView).getLastLoadedUrl());

        // a function the bridge doesn't know is answered as unsupported
        activity.jsManager.invoke("{\"cmd\":\"noSuchFunction\",\"m\":\"onResult\"}");
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(activity.webView).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:onResult("));
        JsonObject reply = JsonParser.parseString(script.substring("javascript:onResult(".length(), script.length() - 1)).getAsJsonObject();
        assertEquals(0, reply.get("r").getAsInt());
        assertEquals("不支持的方法", reply.get("error").getAsString());

        // a page opens a person's chat
        activity.jsManager.invoke("{\"cmd\":\"jsToPersonChat\",\"m\":\"onChat\",\"jid\":\"u1002@im.farmnet.example\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u1002@im.farmnet.example", chat.getStringExtra("toJid"));
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().startsWith("javascript:onChat({\"r\":1"));
    }
}

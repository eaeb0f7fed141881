/*
 * Starts SmallProgramWebViewActivity with a page URL, a from code of 3, and a mini program id and
 * title. It checks that the first child of the webview container loaded that URL. It then calls
 * the oatongJSBridge interface directly with an openNativePage command for an unknown page, and
 * reads the answer the bridge sent back as a javascript: URL that calls the callback named in m.
 */
package com.dorravex.OAConnect.webbrowse.smallprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorravex.OAConnect.webbrowse.TencentWebViewJSManager;
import com.solvotro.yangyiniu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A mini program's page runs with the bridge and gets its answers. */
@RunWith(RobolectricTestRunner.class)
public class SmallProgramWebViewActivityTest {

    @Test
    public void miniProgramPageTalksToTheBridge() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmallProgramWebViewActivity.class)
                .putExtra("url", "https://yynm.farmnet.example/app").putExtra("from", 3)
                .putExtra("ZNT_APP_ID", "nongfubao").putExtra("ZNT_APP_TITLE", "农服宝");
        SmallProgramWebViewActivity activity = Robolectric.buildActivity(SmallProgramWebViewActivity.class, intent).setup().get();
        WebView page = (WebView) ((ViewGroup) activity.findViewById(R.id.webview)).getChildAt(0);
        assertEquals("https://yynm.farmnet.example/app", shadowOf(page).getLastLoadedUrl());

        TencentWebViewJSManager bridge = (TencentWebViewJSManager) shadowOf(page).getJavascriptInterface("oatongJSBridge");
        bridge.invoke("{\"cmd\":\"openNativePage\",\"m\":\"onOpen\",\"page\":\"native_unknown\"}");
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(page).getLastLoadedUrl();
        // Only the start of the answer is checked, r 0 with the 不支持的页面 error for native_unknown,
        // so fields after the error may change freely.
        assertTrue(script, script.startsWith("javascript:onOpen({\"r\":0,\"error\":\"不支持的页面\""));
    }
}

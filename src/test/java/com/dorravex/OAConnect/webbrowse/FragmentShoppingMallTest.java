/*
 * Checks the mall tab's web page. mallPage adds FragmentShoppingMall, marked as the mall by its
 * from argument, to a bare FragmentActivity, drains the main looper, and takes the web view that
 * the fragment put first in its container. One test seeds CookieStore with a login cookie and
 * expects the page to load the configured host URL and the SDK cookie manager to hold that cookie.
 * The other calls the page's JS bridge with toLogin and expects LoginActivity to start while the
 * hosting activity keeps running.
 */
package com.dorravex.OAConnect.webbrowse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.ui.LoginActivity;
import com.solvotro.yangyiniu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.manager.CookieStore;
import okhttp3.Cookie;

/** The mall tab opens the mall page with the login cookies the API answers set; a guest's 登录 there opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class FragmentShoppingMallTest {

    @Test
    public void mallPageGetsTheLoginCookies() {
        // as AppCookieJar keeps the API answer's cookie
        CookieStore.getInstance().setCookies(Collections.singletonList(new Cookie.Builder()
                .name("ticketCookie").value("t0k3n").domain("farmnet.example").build()));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.tencent.smtt.sdk.WebView page = mallPage(activity);
        // The SDK web view wraps a platform WebView, so getView is cast to reach Robolectric's
        // shadow and the last URL the page was told to load.
        assertEquals(ServerConfig.yynHostUrl, shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl());
        // written for the app's cookie domain (.farmnet.example), which the mall's host is under
        String cookies = com.tencent.smtt.sdk.CookieManager.getInstance().getCookie("farmnet.example");
        // The cookie is looked up by the bare domain it was stored under; the message shows the
        // whole cookie string if the pair is missing.
        assertTrue(cookies, cookies.contains("ticketCookie=t0k3n"));
    }

    @Test
    public void toLoginOpensTheLoginScreenAndTheTabStays() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.tencent.smtt.sdk.WebView page = mallPage(activity);
        ((TencentWebViewJSManager) shadowOf((android.webkit.WebView) page.getView()).getJavascriptInterface("oatongJSBridge"))
                .invoke("{\"cmd\":\"toLogin\",\"m\":\"onLogin\"}");
        // Draining the main looper lets the bridge's handling run before looking for the started
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The bridge must open the login screen without finishing the screen that hosts the tab.
        assertFalse(activity.isFinishing());
    }

    /** The mall tab in the activity; its page's web view. */
    private static com.tencent.smtt.sdk.WebView mallPage(FragmentActivity activity) {
        FragmentShoppingMall mall = new FragmentShoppingMall();
        Bundle args = new Bundle();
        args.putString("from", AppConstants.WEBVIEW_FRAGMENT_MALL_KEY);
        mall.setArguments(args);
        // commitNow attaches the fragment at once, and the idle after it lets any posted work run,
        // so the web view is in the container before it is read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mall).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The web view must be the container's first child; any other child order breaks this
        // cast.
        return (com.tencent.smtt.sdk.WebView) ((ViewGroup) mall.getView().findViewById(R.id.container)).getChildAt(0);
    }
}

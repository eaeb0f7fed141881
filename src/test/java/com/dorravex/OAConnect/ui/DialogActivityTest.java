/*
 * Opens the dialog activity on a menu URL passed as the "i1" extra and takes the object it
 * registers under "oatongJSBridge". It then calls the bridge's three methods in order. Each call
 * takes effect only once the main looper is idled, so every call is followed by idle() before its
 * effect is checked. Progress open hides the web view, progress close shows it again, and dialog
 * close finishes the activity.
 */
package com.dorravex.OAConnect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The public-account menu page shown as a dialog: its page drives the progress and closes the dialog. */
@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    @Test
    public void pageDrivesTheDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class)
                .putExtra("i1", "https://m.farmnet.example/menu");
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        assertEquals("https://m.farmnet.example/menu", shadowOf(activity.webView).getLastLoadedUrl());
        // The cast holds only if the object registered under this name is the activity's JsBridge.
        DialogActivity.JsBridge bridge = (DialogActivity.JsBridge) shadowOf(activity.webView).getJavascriptInterface("oatongJSBridge");

        bridge.jsProgressOpen();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.webView.getVisibility());
        bridge.jsProgressClose();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.webView.getVisibility());

        bridge.jsDialogClose();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

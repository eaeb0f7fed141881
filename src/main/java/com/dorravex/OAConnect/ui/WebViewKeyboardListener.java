/*
 * Stores each keyboard state reported by the layout in the web activity's retryCount, which
 * WebViewGestureListener compares against -3.
 */
package com.dorravex.OAConnect.ui;

import com.dorravex.OAConnect.view.KeyboardListenLayout;

class WebViewKeyboardListener implements KeyboardListenLayout.KeyboardStateListener {
    private final WebViewActivity activity;
    
    WebViewKeyboardListener(WebViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onKeyboardStateChanged(int type) {
        activity.retryCount = type;
    }
}

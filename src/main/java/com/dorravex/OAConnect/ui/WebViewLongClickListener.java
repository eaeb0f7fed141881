/*
 * Long-click handler for the web view that, on an image, saves its URL to the activity and opens
 * the image action dialog for a logged-in user with network.
 */
package com.dorravex.OAConnect.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.solvotro.base.util.NetworkState;

class WebViewLongClickListener implements View.OnLongClickListener {
    private final WebViewActivity activity;
    
    WebViewLongClickListener(WebViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onLongClick(View view) {
        WebView.HitTestResult result = ((WebView) view).getHitTestResult();
        if (result != null) {
            int type = result.getType();
            if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                // imageUri is stored even when the dialog is not shown.
                activity.imageUri = result.getExtra();
                if (activity.isLogin() && !TextUtils.isEmpty(activity.imageUri) && NetworkState.getInstance().isAvailable()) {
                    activity.inputBox.hide();
                    activity.initOnLongClickDialog();
                }
            }
            
        }
        // Returning false leaves the long click unconsumed, so the web view's own handling still
        // runs.
        return false;
    }
}

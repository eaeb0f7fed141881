/*
 * Dialog button callback that confirms the pending JsResult of a page's JavaScript dialog, so the
 * script continues as if the user accepted it.
 */
package com.dorravex.OAConnect.ui;

import android.webkit.JsResult;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class WebViewJsConfirmDialogListener implements MaterialDialog.SingleButtonCallback {
    private final WebViewActivity.FileChooserChromeClient chromeClient;
    private final JsResult result;
    
    WebViewJsConfirmDialogListener(WebViewActivity.FileChooserChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }
    
    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        // The web view waits until each JsResult is confirmed or cancelled; this is the confirm
        // side.
        result.confirm();
    }
}

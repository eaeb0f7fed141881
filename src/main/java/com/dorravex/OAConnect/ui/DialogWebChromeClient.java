/*
 * Replaces the web view's JavaScript alert and confirm with the app's own dialogs while the dialog
 * activity is not finishing. Alerts are forwarded to the handler as message 19220 and confirmed at
 * once, so the page does not wait. Confirms show a non-cancelable dialog whose buttons resolve the
 * JsResult through listener classes.
 */
package com.dorravex.OAConnect.ui;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

class DialogWebChromeClient extends WebChromeClient {

    final DialogActivity dialogActivity;

    DialogWebChromeClient(DialogActivity dialogActivity) {
        this.dialogActivity = dialogActivity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        if (!dialogActivity.isFinishing()) {
            dialogActivity.handler.obtainMessage(19220, message).sendToTarget();
            result.confirm();
        }
        // Returning true marks the alert as handled here, so no default dialog appears even when
        // the activity is finishing.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        if (!dialogActivity.isFinishing())
            MaterialDialogUtil.showAlert(dialogActivity, message, R.string.confirm, R.string.cancel,
                    new JsConfirmDialogListener(this, result), new JsCancelDialogListener(this, result))
                    .setCancelable(false);
        return true;
    }
}

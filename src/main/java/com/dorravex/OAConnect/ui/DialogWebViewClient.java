/*
 * Controls page loading in the dialog's web view. Every navigation is loaded in the same view
 * after syncing cookies for the target URL. Page start shows the activity's progress indicator,
 * and page finish or a load error hides it. Certificate errors cancel the load and are logged.
 */
package com.dorravex.OAConnect.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorravex.OAConnect.webbrowse.manager.webView_Config_Manager;
import com.solvotro.base.util.LogUtils;

class DialogWebViewClient extends WebViewClient {

    final DialogActivity dialogActivity;

    DialogWebViewClient(DialogActivity dialogActivity) {
        this.dialogActivity = dialogActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.d("DialogActivity---shouldOverrideUrlLoading--" + url);
        // 对加载的url做同步
        webView_Config_Manager.webviewSyncCookie(url, dialogActivity.webView);

        view.loadUrl(url);

        // Returning true stops WebView from also handling the navigation, since it was already
        // loaded above.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        dialogActivity.hideProgress();
        LogUtils.i("DialogActivity---onPageFinished--url:" + url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        dialogActivity.showProgress();
        super.onPageStarted(view, url, favicon);
        LogUtils.i("DialogActivity---onPageStarted--url:" + url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Pages with invalid certificates are not loaded
        handler.cancel();
        LogUtils.e("DialogActivity--onReceivedSslError:" + error);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        // Hiding progress here keeps the indicator from staying up after a failed load.
        dialogActivity.hideProgress();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}

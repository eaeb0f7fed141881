/*
 * Page client for the in-app web view that tracks the current URL and title, shows or hides the
 * error and empty views, and routes http navigation back through the same web view after syncing
 * cookies. cachedText holds the first URL requested since the last finished page;
 * shouldOverrideUrlLoading uses it to skip a repeat of that URL on Android O and later, and
 * onPageFinished clears it. Main-frame errors set viewState 0 before errorView runs, and
 * onPageFinished calls errorView as well.
 */
package com.dorravex.OAConnect.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorravex.OAConnect.webbrowse.manager.webView_Config_Manager;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.UrlUtil;

class WebViewPageClient extends WebViewClient {
    private final WebViewActivity activity;
    
    WebViewPageClient(WebViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLoadResource(WebView webView, String s) {
        super.onLoadResource(webView, s);
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtils.info(activity.initTag() + "---onPageFinished--url:" + url);
        
        synchronized (this) {
            if (activity.webView != null) {
                // Network images may load from here on; setBlockNetworkImage(false) lifts any
                // block set before the page finished.
                activity.webView.getSettings().setBlockNetworkImage(false);
                
                // 接收标题
                String title = view.getTitle();
                
                // The title is shown only if it is non-empty and its encoded form is not part of
                // the URL, so a title that just echoes the URL keeps the existing bar text.
                if (!TextUtils.isEmpty(title) &&
                    !url.contains(UrlUtil.encode(title))) {
                    if (activity.bar_title != null) {
                        activity.bar_title.setText(title);
                    }
                }
                
                activity.url = url;
                
                activity.controlPublicChat(false);
                
            }
        }
        
        // Clearing cachedText lets the next navigation be recorded afresh.
        activity.cachedText = "";
        activity.errorView();
    }
    
    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        activity.emptyView.hide();
        LogUtils.info(activity.initTag() + "---onPageStarted--");
    }
    
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        LogUtils.info(activity.initTag() + "---onReceivedError--" + error);
        // Errors on subresources, such as an image, are only logged.
        if (request.isForMainFrame()) {
            // 访问出错，显示加载错误页面
            activity.viewState = 0;
            activity.errorView();
        }
    }
    
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        LogUtils.error(activity.initTag() + "---onReceivedHttpError--" + errorResponse);
    }
    
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any SSL error cancels the load, so the page is not shown.
        handler.cancel();
        LogUtils.error(activity.initTag() + "--onReceivedSslError:" + error);
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        String url = request.getUrl().toString();
        LogUtils.info(activity.initTag() + "---shouldOverrideUrlLoading--" + url);
        
        // URLs starting with http, which includes https, are loaded here; other schemes return
        // false and the web view handles them itself.
        if (url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("https")) {
            if (TextUtils.isEmpty(activity.cachedText)) {
                activity.cachedText = url;
            }
            else {
                // Example: link A is stored first; a second request for A returns false on Android
                // O and later, while below O it is loaded again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (activity.cachedText.equals(url)) {
                        LogUtils.error(activity.initTag() + "  do not load again  ");
                        return false;
                    }
                }
            }
            
            activity.url = url;
            
            //同步cookie
            webView_Config_Manager.webviewSyncCookie(activity.url, activity.webView);
            webView.loadUrl(activity.url);
            
            // Returning true tells the web view the load was already started here.
            return true;
        }
        
        return false;
    }
}

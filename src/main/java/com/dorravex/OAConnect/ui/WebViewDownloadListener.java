/*
 * Handles a web view download by handing the URL to any app that can view it, instead of
 * downloading inside the page.
 */
package com.dorravex.OAConnect.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

class WebViewDownloadListener implements DownloadListener {
    private final WebViewActivity activity;
    
    WebViewDownloadListener(WebViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        // If parsing or starting the activity fails, for example when no app handles the URI, the
        // stack trace is printed and a long toast is shown.
        try {
            
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToastLong(R.string.toast_no_open);
        }
    }
}

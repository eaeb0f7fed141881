/*
 * Upload callback for the web activity that drives its progress dialog and, on completion, hands
 * the result to UploadCompleteRunnable after one second.
 */
package com.dorravex.OAConnect.ui;

import android.os.Handler;

import com.dorravex.OAConnect.manager.bll.upload.QiniuUploadManager;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

class WebViewUploadCallback implements QiniuUploadManager.UploadCallback {
    final WebViewActivity activity;
    
    WebViewUploadCallback(WebViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void upLoadProgress(double progress) {
        // A progress of 0.37 shows 37.
        activity.progressDialog.setProgress((int) (progress * 100));
    }
    
    @Override
    public void upLoadComplete(final ResponseInfo info, final JSONObject data) {
        activity.progressDialog.setProgress(100);
        // new Handler() binds to the calling thread's Looper, so that thread needs one; the delay
        // keeps 100 on screen for a second before the dialog closes.
        new Handler().postDelayed(
                new UploadCompleteRunnable(this, info, data), 1000);
    }
    
    @Override
    public void upLoadCancel() {
        activity.closeProgressBarDialog();
    }
}

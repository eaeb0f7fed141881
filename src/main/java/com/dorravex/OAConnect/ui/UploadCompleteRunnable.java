/*
 * Posted after an upload finishes to close the web activity's progress dialog and report the
 * result to the page's JavaScript through jsManager under the uploadVideo2Qiniu function and code
 * 19120.
 */
package com.dorravex.OAConnect.ui;

import com.dorravex.OAConnect.webbrowse.JSFunctionEnum;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.net.HttpURLConnection;

class UploadCompleteRunnable implements Runnable {
    private final WebViewUploadCallback listener;
    private final ResponseInfo info;
    private final JSONObject data;
    
    UploadCompleteRunnable(WebViewUploadCallback listener, ResponseInfo info, JSONObject data) {
        this.listener = listener;
        this.info = info;
        this.data = data;
    }
    
    @Override
    public void run() {
        listener.activity.closeProgressBarDialog();
        
        // Success needs HTTP 200 and a response body; otherwise status 0, code "-1" and the
        // upload's error text are sent with empty data.
        if (info.statusCode == HttpURLConnection.HTTP_OK && data != null) {
            listener.activity.jsManager.sendHandler(1, "", "", JSFunctionEnum.uploadVideo2Qiniu.toString(),
                                                    19120, data.toString());
        }
        else {
            listener.activity.jsManager.sendHandler(0, "-1", info.error, JSFunctionEnum.uploadVideo2Qiniu.toString(),
                                                    19120, "");
        }
        
    }
}

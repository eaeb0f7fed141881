/*
 * Forwards the Qiniu upload completion, with its ResponseInfo and JSON body, to the owner's
 * current uploadCallback. The key argument is not used, and nothing happens while no callback is
 * set.
 */
package com.dorravex.OAConnect.manager.bll.upload;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class UploadCompleteHandler implements UpCompletionHandler {
    final QiniuUploadManager owner;
    UploadCompleteHandler(QiniuUploadManager uploadManager){
        owner = uploadManager;
    }
    @Override
    public void complete(String key, ResponseInfo info, JSONObject respose) {
        QiniuUploadManager.UploadCallback uploadCallback = owner.uploadCallback;
        if (uploadCallback != null)
            uploadCallback.upLoadComplete(info, respose);
    }
}

package com.dorravex.OAConnect.manager.bll.upload;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

/**
 * owner.uploadCallback is read when the upload completes, not at construction. If it is null, the
 * result is dropped.
 */
class UploadCompleteHandler implements UpCompletionHandler {
    final UploadManager2 owner;
    UploadCompleteHandler(UploadManager2 uploadManager2){
        owner = uploadManager2;
    }
    @Override
    public void complete(String key, ResponseInfo info, JSONObject respose) {
        UploadManager2.UploadCallback uploadCallback = owner.uploadCallback;
        if (uploadCallback != null)
            uploadCallback.upLoadComplete(info, respose);
    }
}

package com.dorravex.OAConnect.manager.bll.upload;

import com.qiniu.android.storage.UpProgressHandler;

/**
 * percent is passed on unchanged. Nothing is reported while the owner has no callback.
 */
class UploadProgressHandler implements UpProgressHandler {
    final UploadManager2 owner;
    UploadProgressHandler(UploadManager2 uploadManager2){
        owner = uploadManager2;
    }
    @Override
    public void progress(String key, double percent) {
        UploadManager2.UploadCallback uploadCallback = owner.uploadCallback;
        if (uploadCallback != null)
            uploadCallback.upLoadProgress(percent);
    }
}

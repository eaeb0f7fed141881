/*
 * Forwards Qiniu upload progress to the owner's current uploadCallback as upLoadProgress(percent);
 * the key is ignored, and updates are dropped while no callback is set.
 */
package com.dorravex.OAConnect.manager.bll.upload;

import com.qiniu.android.storage.UpProgressHandler;

class UploadProgressHandler implements UpProgressHandler {
    final QiniuUploadManager owner;
    UploadProgressHandler(QiniuUploadManager uploadManager){
        owner = uploadManager;
    }
    @Override
    public void progress(String key, double percent) {
        QiniuUploadManager.UploadCallback uploadCallback = owner.uploadCallback;
        if (uploadCallback != null)
            uploadCallback.upLoadProgress(percent);
    }
}

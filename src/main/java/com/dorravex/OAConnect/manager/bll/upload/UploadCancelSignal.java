/*
 * Cancellation signal for the Qiniu upload that reports the owning QiniuUploadManager's cancelled
 * flag each time it is asked.
 */
package com.dorravex.OAConnect.manager.bll.upload;

import com.qiniu.android.storage.UpCancellationSignal;

class UploadCancelSignal implements UpCancellationSignal {
    final QiniuUploadManager owner;
    UploadCancelSignal(QiniuUploadManager uploadManager){
        owner = uploadManager;
    }
    @Override
    public boolean isCancelled() {
        return owner.cancelled;
    }
}

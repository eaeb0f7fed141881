package com.dorravex.OAConnect.manager.bll.upload;

import com.qiniu.android.storage.UpCancellationSignal;

/**
 * Polled by the Qiniu upload. Each call reads owner.cancelled afresh.
 */
class UploadCancelSignal implements UpCancellationSignal {
    final UploadManager2 owner;
    UploadCancelSignal(UploadManager2 uploadManager2){
        owner = uploadManager2;
    }
    @Override
    public boolean isCancelled() {
        return owner.cancelled;
    }
}

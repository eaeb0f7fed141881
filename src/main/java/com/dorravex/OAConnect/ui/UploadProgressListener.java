/*
 * Adapts a DownloadProgressCallback to the activity's ProgressListener, passing current and total
 * through unchanged; with a null listener, progress updates are dropped.
 */
package com.dorravex.OAConnect.ui;

import com.dorravex.OAConnect.task.okhttphelper.progress.DownloadProgressCallback;

class UploadProgressListener implements DownloadProgressCallback {
    final BaseNetWorkUploadActivity activity;
    final BaseNetWorkUploadActivity.ProgressListener listener;

    UploadProgressListener(BaseNetWorkUploadActivity baseNetWorkUploadActivity, BaseNetWorkUploadActivity.ProgressListener progressListener) {
        this.activity = baseNetWorkUploadActivity;
        this.listener = progressListener;
    }

    @Override
    public void onProgress(long current, long total) {
        BaseNetWorkUploadActivity.ProgressListener progressListener = listener;
        if (progressListener != null) {
            progressListener.onProgress(current, total);
        }
    }
}

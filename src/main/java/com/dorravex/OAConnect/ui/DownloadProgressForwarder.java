/*
 * Adapts the HTTP helper's download progress callback to an activity's DownloadProgressListener,
 * passing bytes read and total count through unchanged.
 */
package com.dorravex.OAConnect.ui;

import com.dorravex.OAConnect.task.okhttphelper.progress.DownloadProgressCallback;

class DownloadProgressForwarder implements DownloadProgressCallback {

    final BaseNetWorkDownloadActivity activity;
    final BaseNetWorkDownloadActivity.DownloadProgressListener listener;

    DownloadProgressForwarder(BaseNetWorkDownloadActivity baseNetWorkDownloadActivity, BaseNetWorkDownloadActivity.DownloadProgressListener progressListener) {
        this.activity = baseNetWorkDownloadActivity;
        this.listener = progressListener;
    }

    @Override
    public void onProgress(long totalread, long totalcount) {
        // With no listener the progress is dropped instead of failing.
        if (listener != null) {
            listener.onProgress(totalread, totalcount);
        }

    }
}

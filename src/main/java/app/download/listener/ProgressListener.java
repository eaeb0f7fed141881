/*
 * Called after each chunk is written, with bytes so far and the total, which may be -1.
 */
package app.download.listener;

import app.download.DownloadTask;

public interface ProgressListener {
    void onProgress(DownloadTask task, long progress, long total);
}

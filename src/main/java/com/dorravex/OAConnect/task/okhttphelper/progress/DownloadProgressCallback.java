package com.dorravex.OAConnect.task.okhttphelper.progress;

/**
 * Bytes moved so far and the total (-1 when unknown) of an upload or download.
 */
public interface DownloadProgressCallback {

    void onProgress(long current, long total);
}

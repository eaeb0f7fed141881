/*
 * Receives the final outcome of a DownloadTask: the finished file, or an error code with a
 * message.
 */
package app.download.listener;

import app.download.DownloadTask;

import java.io.File;

public interface DownloadListener {

    void onDownloadSucc(DownloadTask task, File file);

    void onDownloadFailed(DownloadTask task, int errorCode, String errorMsg);
}

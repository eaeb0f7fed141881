/*
 * Mutable holder for one download's name, source URL, target file and two listeners. DownloadTask
 * copies the listeners once in its constructor but reads the URL, file and name when it runs. So a
 * listener set later never reaches an existing task, while a URL or file changed before run() is
 * used.
 */
package app.download;

import app.download.listener.DownloadListener;
import app.download.listener.ProgressListener;

import java.io.File;

public class DownloadRequest {
    private DownloadListener downloadListener;
    private File file;
    private String taskName;
    private ProgressListener progressListener;
    private String url;


    /**
     * All arguments are stored as given; either listener may be null, since DownloadTask checks
     * each one before calling it.
     */
    public DownloadRequest(String taskName, String url, File file, DownloadListener downloadListener, ProgressListener progressListener) {
        this.taskName = taskName;
        this.url = url;
        this.file = file;
        this.downloadListener = downloadListener;
        this.progressListener = progressListener;

    }

    public String getTaskName() {
        return taskName;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public File getFile() {
        return file;
    }

    public String getUrl() {
        return url;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setFile(File file) {
        this.file = file;
    }
}

package app.download;

import android.content.Context;

import app.common.lib.net.download.DownloadConfig;

import app.download.listener.DownloadListener;
import app.download.pool.ThreadPools;

import java.io.File;
import java.util.concurrent.ExecutorService;

/**
 * Runs downloads on a small pool of background threads; each one streams a URL into a file.
 */
public class DownloadManager {
    private static DownloadManager instance;

    private final ExecutorService pool = ThreadPools.createPool(3, Thread.NORM_PRIORITY);
    private DownloadConfig config;

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /** Takes the settings; a later call replaces them. */
    public void init(DownloadConfig config) {
        this.config = config;
    }

    public void addTask(DownloadTask task) {
        pool.execute(task);
    }

    /** Downloads url into the file savePath and reports to listener. */
    public DownloadTask download(String taskName, String url, String savePath, DownloadListener listener) {
        DownloadTask task = new DownloadTask(new DownloadRequest(taskName, url, new File(savePath), listener, null), this);
        addTask(task);
        return task;
    }
}

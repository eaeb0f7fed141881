package app.download.core.task;

import android.content.Context;

import app.download.DownloadManager;
import app.download.DownloadRequest;
import app.download.DownloadTask;

/**
 * Builds a download task for DownloadManager. Name, URL, target file and listeners start empty;
 * a task built without them has nothing to fetch.
 */
public class DownloadTaskBuilder {
    private final Context context;
    private final DownloadRequest request = new DownloadRequest(null, null, null, null, null);

    public DownloadTaskBuilder(Context context) {
        this.context = context;
    }

    public DownloadTask build() {
        return new DownloadTask(request, DownloadManager.getInstance(context));
    }
}

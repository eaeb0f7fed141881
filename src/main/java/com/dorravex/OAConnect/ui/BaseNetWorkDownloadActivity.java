/*
 * Adds file downloads to the network base. startDownload builds an OkHttpRequest with the
 * app-version User-Agent and the stored cookie, and targets fileName in
 * AppConstants.EXTERNAL_DOWNLOAD_DIR. It forwards progress through DownloadProgressForwarder.
 * cancelDownload cancels every client started since the last cancel.
 */
package com.dorravex.OAConnect.ui;

import app.manager.CookieStore;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.task.okhttphelper.OkHttpRequest;
import com.dorravex.OAConnect.task.okhttphelper.callback.DownloadRequest;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseNetWorkDownloadActivity extends BaseNetWorkActivity {
    /**
     * This map hides the inherited Call map of the same name, so the inherited clearAllTask and
     * clearTask do not touch downloads. Only cancelDownload clears this map.
     */
    protected HashMap<Integer, DownloadRequest> taskMap = new HashMap<>();
    /**
     * Holds the last client built. It is never reset, so once any download has started,
     * cancelDownload always runs its loop.
     */
    private OkHttpRequest downloadClient = null;
    /**
     * Every client started by startDownload since the last cancelDownload.
     */
    private final List<OkHttpRequest> downloadClients = new ArrayList<>();

    public interface DownloadProgressListener {
        void onProgress(long currentBytes, long totalBytes);
    }

    /**
     * 开始下载
     */
    protected void startDownload(int requestCode, String url, String fileName, DownloadProgressListener downloadListener) {
        LogUtils.info("requestCode " + requestCode);
        File file = new File(AppConstants.EXTERNAL_DOWNLOAD_DIR, fileName);
        downloadClient = new OkHttpRequest.Builder().appendPath(url)
                .addHeader("User-Agent", StringUtil.getAppVersion())
                .addHeader("cookie", CookieStore.getInstance().loadCookie())
                .setDownloadListener(new DownloadProgressForwarder(this, downloadListener))
                .build();
        DownloadCallback callback = new DownloadCallback(this, file, requestCode);
        downloadClient.enqueue(callback);
        downloadClients.add(downloadClient);
        // A later download with the same requestCode replaces the map entry, but its client stays
        // in downloadClients and cancelDownload still cancels it.
        taskMap.put(requestCode, callback);
    }

    /**
     * 取消下载
     */
    public void cancelDownload() {
        if (downloadClient != null) {
            for (OkHttpRequest client : downloadClients) {
                client.cancel();
            }
            downloadClients.clear();
            taskMap.clear();
        }
    }
}

/*
 * Streams a response body into a file under a target folder, creating the folder first. It reports
 * the fraction written after each buffer through HttpUtils.postProgress, and the saved File is the
 * callback's result.
 */
package com.solvotro.base.network.http.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

/**
 * 把响应体保存为destDir下的destName文件，并在主线程报告下载进度。
 */
public abstract class DownloadCallback extends HttpCallback<File> {

    private final String destDir;

    private final String destName;

    public DownloadCallback(String destDir, String destName) {
        this.destDir = destDir;
        this.destName = destName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        File dir = new File(destDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destName);
        // contentLength is -1 when the server sends no length, so progress then stays 0. Example:
        // 20000 bytes read as 8192, 8192 and 3616 report about 0.41, 0.82 and 1.0.
        final long total = response.body().contentLength();
        long written = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                written += len;
                final float progress = total > 0 ? written * 1.0f / total : 0;
                com.solvotro.base.network.http.HttpUtils.postProgress(this, progress, total, id);
            }
        }
        return file;
    }
}

/*
 * Runs one download on whatever thread calls run(). It builds a request with the stored cookie, a
 * user-agent header and a tag made from the task name and URL, then executes it synchronously with
 * OkHttp. The body is copied into the request's file in 1 KB chunks, with a progress call after
 * each chunk and one final success or failure call through the request's listeners. All callbacks
 * happen on the thread running run().
 */
package app.download;

import app.download.listener.DownloadListener;
import app.download.listener.ProgressListener;
import app.manager.CookieStore;

import com.dorravex.OAConnect.util.RandomUtils;
import com.dorravex.OAConnect.util.StringUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask implements Runnable {

    private String randomKey = "";
    private boolean cancelled = false;
    /**
     * A new OkHttpClient is built for every task, so tasks share no connection pool or dispatcher.
     */
    private final OkHttpClient httpClient;
    private DownloadRequest task;
    private DownloadListener downloadListener;
    /**
     * These two fields mirror the last values passed to the progress listener.
     */
    private long totalBytes;
    private long downloadedBytes;
    private ProgressListener progressListener;
    private DownloadManager manager;

    public DownloadTask(DownloadRequest task, DownloadManager manager) {
        this.task = task;
        downloadListener = task.getDownloadListener();
        progressListener = task.getProgressListener();
        httpClient = new OkHttpClient();
        this.manager = manager;
        randomKey = RandomUtils.getRandomValue();
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public String getRandomKey() {
        return randomKey;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void run() {

        // the request is tagged with the task key
        Request request = new Request.Builder()
                .url(task.getUrl())
                .addHeader("cookie", CookieStore.getInstance().loadCookie())
                .addHeader("User-Agent", StringUtil.getAppVersion())
                .tag(buildTaskKey(task))
                .build();
        // Try-with-resources closes the Response, and with it the body, on every path, including
        // after the listener callbacks.
        try (Response response = execute(request)) {
            // When response.isSuccessful() is false, no file is opened and the listener gets RESPONSE_ERROR
            // with the response's string form.
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                // OkHttp returns -1 when the length is unknown, and that value is passed unchanged
                // as the total to every onProgress call.
                long contentLength = body.contentLength();
                try (InputStream is = body.byteStream();
                     FileOutputStream fileOutputStream = new FileOutputStream(task.getFile())) {
                    byte bytes[] = new byte[1024];
                    long downBytes = 0;
                    int length;
                    // read()这个方法如果读不到是返回 -1的 也是读完的标志
                    while ((length = is.read(bytes)) != -1) {
                        //下载一点写一点 到本地
                        fileOutputStream.write(bytes, 0, length);
                        downBytes += length;

                        downloadedBytes = downBytes;
                        totalBytes = contentLength;
                        if (progressListener != null) {
                            progressListener.onProgress(this, downBytes, contentLength);
                        }
                    }
                }
                // Reached only after the inner try has closed the input stream and closed the
                // file, so the file is fully written when onDownloadSucc receives it.
                if (downloadListener != null) {
                    downloadListener.onDownloadSucc(this, task.getFile());
                }
            } else {
                if (downloadListener != null) {
                    downloadListener.onDownloadFailed(this, DownloadErrorCode.RESPONSE_ERROR, response.toString());
                }
            }
        } catch (IOException e) {
            // Any IOException from executing the call, opening the file, reading or writing ends
            // here and is reported as IO_ERROR with its message; bytes already written stay in the
            // file.
            e.printStackTrace();
            if (downloadListener != null) {
                downloadListener.onDownloadFailed(this, DownloadErrorCode.IO_ERROR, e.getMessage());
            }
        }
    }

    private String buildTaskKey(DownloadRequest task) {
        // Appends the URL's decimal hash to the name, e.g. name "report" and a URL hashing to -42
        // gives "report-42".
        return task.getTaskName() + task.getUrl().hashCode();
    }

    private Call newCall(Request request) {
        return httpClient.newCall(request);
    }

    public DownloadRequest getTask() {
        return task;
    }

    public Response execute(Request request) throws IOException {
        return newCall(request).execute();
    }

    public void release() {

    }
}

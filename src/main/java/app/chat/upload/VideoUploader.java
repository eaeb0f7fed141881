/*
 * Runs a video upload in stages: it requests a token, uploads the file, waits, polls for the
 * processed keys, and reports through its handler to the listener. The helper classes in this
 * package share its fields: keys, persistentId, pollCount and pollIntervalMs. The listener must be
 * set before any outcome arrives, because the handler calls it without a null check.
 */
package app.chat.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dorravex.OAConnect.manager.bll.upload.QiniuUploadManager;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.RequestHelper;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class VideoUploader implements Runnable {
    String videoKey;
    String imageKey;

    public UploadListener listener;
    public String persistentId;
    public long pollIntervalMs = 1500L;
    int pollCount = 0;

    @Override
    public void run() {
        startPolling(persistentId);
    }

    /**
     * Can be called from the executor or from network callback threads, and the message carries
     * the failure over to the handler's thread.
     */
    public void notifyFailure(String msg) {
        Message message = Message.obtain();
        message.what = 400;
        message.obj = msg;
        handler.sendMessage(message);
    }

    /**
     * A Handler made without a Looper binds to the thread that constructs this uploader, so
     * callbacks run there.
     */
    public Handler handler = new UploadHandler(this);

    final String getLogTag() {
        return VideoUploader.class.getSimpleName();
    }


    /**
     * 上传服务器 (先请求token)
     */
    public void uploadVideo(Context context, String filePath, String persistentId) {
        // A null or empty id starts a full upload. Any other id skips the upload and resumes
        // polling a job that already exists.
        if (TextUtils.isEmpty(persistentId)) {
            requestUploadToken(context, filePath);
        } else {
            startPolling(persistentId);
        }
    }

    public void requestUploadToken(Context context, String filePath) {
        RequestHelper tokenReqHelper = new RequestHelper(context, new TokenCallback(this, filePath));
        JsonObject object = new JsonObject();
        object.addProperty("type", "video");
        object.addProperty("bucket", "znt-small-video");
        tokenReqHelper.httpPost(1, "", IDataManager.getIRequest("025008", 1, object, null));
    }

    void uploadToQiniu(String filePath, String token) {
        QiniuUploadManager manager = QiniuUploadManager.getInstance(GlobalApplication.globalContext);
        manager.uploadFile(filePath, token, null, new UploadCompletionCallback(this));
    }

    public void startPolling(String persistentId) {
        if (TextUtils.isEmpty(persistentId)) {
            notifyFailure("");
            return;
        }
        LogUtils.info(getLogTag() + "-----persistentId:" + persistentId + "----thread:" + Thread.currentThread().getName());
        // Each call makes its own single thread executor, which PollTask shuts down. The first
        // round runs at once, then one runs every pollIntervalMs, a value read only now; for
        // example, with 1500 ms, rounds run at 0, 1500 and 3000 ms.
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
        executor.scheduleAtFixedRate(new PollTask(this, executor, persistentId), 0, pollIntervalMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Only affects schedules started after this call, and PollTask resets the value to 1500 when
     * polling finishes.
     */
    public void setPollIntervalMs(long pollIntervalMs) {
        this.pollIntervalMs = pollIntervalMs;
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    public interface UploadListener {
        void onUploadFailure(String msg, String persistentId);

        void onUploadSuccess(String videoKey, String imagKey);
    }

}

package com.dorravex.OAConnect.manager.bll.upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.model.webview.VideoModel;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.RequestHelper;
import com.google.gson.JsonObject;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.solvotro.yangyiniu.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Uploads to Qiniu: asks the server for an upload token (code 025008), then puts files with it.
 * Videos report their progress, completion and cancelling to the UploadCallback; off Wi-Fi the
 * user confirms a video upload first.
 */
public class QiniuUploadManager {

    private final Context context;
    private final UploadManager qiniu = new UploadManager();
    UploadCallback uploadCallback;
    volatile boolean cancelled;

    /** Receives the upload token, or "" when the server refused one. */
    public interface UploadTokenCallback {
        void getTokenStr(String token);
    }

    /** Progress (0..1), completion and cancelling of a video upload. */
    public interface UploadCallback {
        void upLoadProgress(double percent);

        void upLoadComplete(ResponseInfo info, JSONObject response);

        void upLoadCancel();
    }

    public QiniuUploadManager(Context context) {
        this.context = context;
    }

    /** A manager for the caller's context (which shows the token request's progress). */
    public static QiniuUploadManager getInstance(Context context) {
        return new QiniuUploadManager(context);
    }

    public void setUploadCallback(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    public void setUploadListener(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    /** Asks for an image upload token; progressText is shown while waiting ("" shows nothing). */
    public void requestToken(UploadTokenCallback callback, String progressText) {
        JsonObject data = new JsonObject();
        data.addProperty("type", "image");
        data.addProperty("bucket", "mobile-image");
        new RequestHelper(context, new TokenCallBack(this, callback))
                .httpPost(RequestHelper.REQUEST_CODE_1, progressText, IDataManager.getIRequest("025008", 1, data, null));
    }

    public void requestUploadToken(UploadTokenCallback callback, String progressText) {
        requestToken(callback, progressText);
    }

    /** Puts the file at filePath under key (null: Qiniu names it by its hash). */
    public void upload(String filePath, String token, String key, UpCompletionHandler handler) {
        qiniu.put(filePath, key, token, handler, null);
    }

    public void uploadFile(File file, String token, String key, UpCompletionHandler handler) {
        qiniu.put(file, key, token, handler, null);
    }

    public void uploadFile(String filePath, String token, String key, UpCompletionHandler handler) {
        qiniu.put(filePath, key, token, handler, null);
    }

    /** Uploads the recorded video of the model; off Wi-Fi only after the user agrees. */
    public void upload(VideoModel video) {
        if (isWifi()) {
            uploadVideo(video.path, video.token, video.fileName);
            return;
        }
        new MaterialDialog.Builder(context)
                .content(R.string.upload_video_not_wifi)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive(new VideoUploadClickListener(this, video.path, video))
                .onNegative(new CancelUploadClickListener(this))
                .cancelable(false)
                .show();
    }

    void uploadVideo(String filePath, String token, String fileName) {
        cancelled = false;
        UploadOptions options = new UploadOptions(null, null, false, new UploadProgressHandler(this), new UploadCancelSignal(this));
        qiniu.put(filePath, fileName, token, new UploadCompleteHandler(this), options);
    }

    private boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The output keys of a finished Qiniu persistent job (the transcoded video, then its cover),
     * asked of Qiniu's status API; null while the job runs or when it failed. Blocks: call it off
     * the main thread.
     */
    public ArrayList<String> queryKeys(String persistentId) {
        Request request = new Request.Builder().url("https://api.qiniu.com/status/get/prefop?id=" + persistentId).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject status = new JSONObject(response.body().string());
            // 0 done, 1 waiting, 2 running, 3 failed
            if (status.optInt("code", -1) != 0) {
                return null;
            }
            ArrayList<String> keys = new ArrayList<>();
            JSONArray items = status.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                if (items.getJSONObject(i).optInt("code", -1) == 0) {
                    keys.add(items.getJSONObject(i).getString("key"));
                }
            }
            return keys;
        } catch (Exception e) {
            return null;
        }
    }
}

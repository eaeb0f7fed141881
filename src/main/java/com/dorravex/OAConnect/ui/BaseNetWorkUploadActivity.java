/*
 * Uploads one file per call as a multipart field named "file" to the configured upload URL, for
 * activities that need uploads on top of BaseNetWorkActivity. The session token, an optional size
 * type and an optional upload source go into the query string, with the app version as User-Agent
 * and the stored cookie attached. Progress goes through an UploadProgressListener wrapping the
 * caller's optional listener, and the result goes to an UploadCallback tagged with the request
 * code. Only the most recent client is kept, so clearTask can cancel just the last upload started.
 */
package com.dorravex.OAConnect.ui;

import android.text.TextUtils;

import app.data.dao.LoginConfigDal;
import app.manager.CookieStore;
import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.task.okhttphelper.OkHttpRequest;
import com.dorravex.OAConnect.task.okhttphelper.callback.DownloadRequest;
import com.dorravex.OAConnect.task.okhttphelper.body.MultipartParams;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.util.LogUtils;

import java.io.File;
import java.util.HashMap;

/**
 * 描述：
 * 带上传功能的网络请求性Activity基类</br>
 */
public abstract class BaseNetWorkUploadActivity extends BaseNetWorkActivity {
    /**
     * Callbacks keyed by request code; starting a second upload with the same code replaces the
     * earlier entry.
     */
    protected HashMap<Integer, DownloadRequest> taskMap = new HashMap<Integer, DownloadRequest>();
    /**
     * Overwritten by each upload, so it always refers to the latest request only.
     */
    private OkHttpRequest client;

  /* 取消网络请求 */

    protected void clearTask() {
        if(client!=null){
            client.cancel();
        }
    }

    /**
     * Forwards sizeType and file to the four-argument overload with no upload source.
     */
    protected void httpPostWithFile(int requestCode, String nativeTokenId, String sizeType, File file) {
        httpPostWithFile(requestCode, sizeType, file, null);
    }

    protected void httpPostWithFile(int requestCode, String sizeType, File file, String uploadSource) {
        httpPostWithFile(requestCode, sizeType, file, uploadSource, null);
    }

    protected void httpPostWithFile(int requestCode, String sizeType, File file, String uploadSource, ProgressListener progressListener) {
        LoginConfig config = LoginConfigDal.loadLoginConfig();
        String headUrl = "";
        String uploadSourceTemp = "";
        if(!TextUtils.isEmpty(uploadSource)){
            uploadSourceTemp = "uploadSource=" + uploadSource;
        }
        // For example, sizeType "1" and uploadSource "app" give uploadPhoneUrl +
        // "?tokenId=<session>&sizeType=1&uploadSource=app"; a null sizeType or an empty source
        // leaves that parameter out.
        headUrl = ServerConfig.uploadPhoneUrl + "?tokenId=" + config.getSessionId()  +(sizeType == null ? "" : "&sizeType=" + sizeType)
                + (StringUtil.notEmpty(uploadSourceTemp) ? "&" + uploadSourceTemp : "");
        LogUtils.i(initTag() + "--requestCode " + requestCode);
        MultipartParams multipartParams = new MultipartParams();
        multipartParams.addFile("file", file);
        client = new OkHttpRequest.Builder()
                .appendPath(headUrl)
                .setBodyProvider(
                        multipartParams
                )
                .addHeader(
                        "User-Agent", StringUtil.getAppVersion())
                .addHeader(
                        "cookie", CookieStore.getInstance().loadCookie())
                .setUploadListener(new UploadProgressListener(this,progressListener))
                .build();
        UploadCallback callback = new UploadCallback(this,requestCode);
        client.enqueue(callback);
        taskMap.put(requestCode, callback);
    }

    public interface ProgressListener {
        void onProgress(long total,long current);
    }
}

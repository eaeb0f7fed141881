/*
 * Adds multipart file uploads to the network base fragment. uploadFile builds an upload URL that
 * carries the session token and an optional size type and source. It posts the file with the app
 * version and the stored cookie as headers, and keeps the OkHttpRequest in its own taskMap under
 * the request code. Results go through StringResponseCallback into the same onPostExecute as plain
 * posts, and uploads open no loading dialog.
 */
package com.dorravex.OAConnect.ui.fragment;

import android.text.TextUtils;

import app.data.dao.LoginConfigDal;
import app.manager.CookieStore;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.task.okhttphelper.OkHttpRequest;
import com.dorravex.OAConnect.task.okhttphelper.body.MultipartParams;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.util.LogUtils;

import java.io.File;
import java.util.HashMap;

public abstract class BaseUploadFragment  extends BaseNetworkFragment {
    /**
     * Hides the parent's taskMap of Calls: code in this class sees these upload requests, while
     * BaseNetworkFragment's own methods keep using the Call map.
     */
    protected HashMap<Integer, OkHttpRequest> taskMap = new HashMap<Integer, OkHttpRequest>();//对应关系

    /**
     * Uploads are cancelled with the parent's calls.
     */
    @Override
    protected void clearAllTask() {
        for (OkHttpRequest request : taskMap.values()) {
            request.cancel();
        }
        taskMap.clear();
        super.clearAllTask();
    }
    protected void uploadFile(int requestCode, String type, String fileType, final File filePath) {
        uploadFile(requestCode, fileType, filePath, null);
    }

    protected void uploadFile(int requestCode, String type,final File filePath, String uploadSource){
        uploadFile(requestCode,type,filePath,uploadSource,null);
    }

    protected void uploadFile(int requestCode, String type,final File filePath, String uploadSource, OnUploadProgressListener progress) {
        // Needs a stored login config, because its session id becomes the tokenId parameter.
        final LoginConfig loginconfig = LoginConfigDal.loadLoginConfig();
        String sourceParam = "";
        if (!TextUtils.isEmpty(uploadSource)) {
            sourceParam = "uploadSource=" + uploadSource;
        }

        // For example, type "1" and source "chat" give
        // uploadPhoneUrl?tokenId=<session>&sizeType=1&uploadSource=chat; a null type or an empty
        // source drops that part.
        String url = ServerConfig.uploadPhoneUrl
                + "?tokenId=" + loginconfig.getSessionId()
                + (type == null ? "" : "&sizeType=" + type)
                + (StringUtil.notEmpty(sourceParam) ? ("&" + sourceParam) : "");

        LogUtils.i("requestCode " + requestCode);
        MultipartParams params = new MultipartParams();
        params.addFile("file", filePath);

        OkHttpRequest request = new OkHttpRequest.Builder()
                .appendPath(url)
                .setBodyProvider(params)
                .addHeader("User-Agent", StringUtil.getAppVersion())
                .addHeader("cookie", CookieStore.getInstance().loadCookie())
                .setUploadListener(new ProgressListener(this,progress))
                .build();

        StringResponseCallback callback = new StringResponseCallback(this, requestCode);
        request.enqueue(callback);
        // A second upload with the same code overwrites this entry without cancelling the first
        // request.
        taskMap.put(requestCode, request);
    }

    /**
     * 上传进度回调
     */
    public static interface OnUploadProgressListener{
        void onProgress(long total, long current);
    }

}

/*
 * Uploads a file in two HTTP steps. uploadFile GETs a token, EncryptUploadCallback passes it to
 * uploadWithToken, and uploadWithToken posts the file as multipart with that token.
 * DownloadUrlCallback then turns the reply into a download URL for the UploadListener.
 */
package com.dorravex.OAConnect.manager.bll.upload;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.solvotro.base.network.http.HttpUtils;

import java.io.File;

public class EncryptUploadManager {
    /**
     * Prefix for the log lines written by both callbacks.
     */
    String tag = "EncryptUploadManager";
    public static EncryptUploadManager newInstance() {
        return new EncryptUploadManager();
    }

    public interface UploadListener {
        void onSuccess(String url);
        void onFailure();
    }

    public void uploadFile(File remoteFile, UploadListener uploadListener) {
        // 文件上传获取token
        HttpUtils.get().url(ServerConfig.encryptTokenUrl).build().execute(new EncryptUploadCallback(this,uploadListener, remoteFile));
    }

    final void uploadWithToken(String token, File remoteFile, UploadListener uploadListener) {
        HttpUtils.post().addParams("token", token)
                .addFile("file", remoteFile.getName(), remoteFile)
                .url(ServerConfig.encryptUploadUrl).build().execute(new DownloadUrlCallback(this, uploadListener));
    }
}

/*
 * First-step callback of the encrypted upload: it reads an upload token from the reply to the
 * token GET and hands it, with the file it carries, to EncryptUploadManager.uploadWithToken, which
 * starts the second request. An error or a non-zero code goes straight to listener.onFailure.
 */
package com.dorravex.OAConnect.manager.bll.upload;

import com.solvotro.base.network.http.callback.StringResponseCallback;
import com.solvotro.base.util.LogUtils;

import java.io.File;

import okhttp3.Call;

import org.json.JSONObject;

class EncryptUploadCallback extends StringResponseCallback {
    final EncryptUploadManager owner;
    final EncryptUploadManager.UploadListener listener;
    final File file;
    EncryptUploadCallback(EncryptUploadManager uploadManager, EncryptUploadManager.UploadListener uploadListener, File file) {
        owner = uploadManager;
        listener = uploadListener;
        this.file = file;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtils.info(owner.tag + "---onError--e:" + e);
        listener.onFailure();
    }

    @Override
    public void onResponse(String response, int id) {
        LogUtils.info(owner.tag + "---onResponse--response:" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("code") && jsonObject.getInt("code") == 0
                    && jsonObject.has("data")) {
                // Here the token is the data field itself, read as a string, not a nested object
                // as in the download reply.
                String token = jsonObject.getString("data");
                owner.uploadWithToken(token, file, listener);
            } else {
                listener.onFailure();
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure();
        }
    }
}

/*
 * Handles the reply to the encrypted file POST sent by EncryptUploadManager.uploadWithToken, which
 * ends that two-step flow. A network error, an unparsable body or a missing field each end in
 * listener.onFailure, and only a full success reply yields listener.onSuccess with the download
 * URL.
 */
package com.dorravex.OAConnect.manager.bll.upload;

import com.solvotro.base.network.http.callback.StringResponseCallback;
import com.solvotro.base.util.LogUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class DownloadUrlCallback extends StringResponseCallback {
    final EncryptUploadManager owner;
    final EncryptUploadManager.UploadListener listener;
    DownloadUrlCallback(EncryptUploadManager uploadManager, EncryptUploadManager.UploadListener uploadListener) {
        owner = uploadManager;
        listener = uploadListener;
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
            // Both code equal to 0 and a data object are required; for example
            // {"code":0,"data":{"downUrl":"u"}} passes "u" on, while {"code":0,"data":{}} fails at
            // the downUrl check below.
            if (jsonObject.has("code") && jsonObject.getInt("code") == 0
                    && jsonObject.has("data")) {
                JSONObject data = jsonObject.getJSONObject("data");
                if (data.has("downUrl")) {
                    String downUrl = data.getString("downUrl");
                    listener.onSuccess(downUrl);
                } else {
                    listener.onFailure();
                }
            } else {
                listener.onFailure();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onFailure();
        }
    }
}

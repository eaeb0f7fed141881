/*
 * Receives the result of a token request for QiniuUploadManager and passes the token string on to
 * the UploadTokenCallback.
 */
package com.dorravex.OAConnect.manager.bll.upload;

import android.text.TextUtils;

import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.network.RequestCallBack;
import com.google.gson.JsonObject;

class TokenCallBack implements RequestCallBack {
    final QiniuUploadManager owner;
    final QiniuUploadManager.UploadTokenCallback listener;
    TokenCallBack(QiniuUploadManager uploadManager, QiniuUploadManager.UploadTokenCallback uploadTokenCallback){
        owner = uploadManager;
        listener = uploadTokenCallback;
    }
    @Override
    public void networkCallBack(AsyncTaskMessage msg) {
        IResponse iResponse = msg.result;
        // When r is 0, the token is read from attrs and passed on only if it is non-empty; any
        // other r passes an empty string instead.
        if (iResponse.r == 0){
            JsonObject jsonObject = iResponse.attrs;
            String tokenResult = jsonObject.get("token").getAsString();
            if (!TextUtils.isEmpty(tokenResult)) {
                listener.getTokenStr(tokenResult);
            }
        }else{
            listener.getTokenStr("");
        }
    }
}

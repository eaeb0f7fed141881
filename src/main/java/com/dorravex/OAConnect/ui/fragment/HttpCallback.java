/*
 * OkHttp callback for httpPost requests. It runs on OkHttp's worker thread, turns the outcome into
 * an AsyncTaskMessage tagged with the request code, and posts it to the UI thread through
 * CallFailureRunnable or CallResponseRunnable. Failures carry an empty IResponse, with isCancle
 * set when the Call was cancelled. Bad responses are reported with the request JSON before an
 * empty result is delivered, and nothing is delivered once the fragment's activity is gone or
 * finishing.
 */
package com.dorravex.OAConnect.ui.fragment;

import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.util.UMengUtil;
import com.google.gson.JsonObject;
import com.solvotro.base.util.EncryptUtils;
import com.solvotro.base.util.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class HttpCallback implements Callback {
    final BaseNetworkFragment owner;
    final int requestCode;
    final JsonObject requestObject;

    HttpCallback(BaseNetworkFragment owner, int requestCode, JsonObject requestObject) {
        this.owner = owner;
        this.requestCode = requestCode;
        this.requestObject = requestObject;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtils.e(owner.initTag() + "--error====" + e.toString());
        AsyncTaskMessage message = new AsyncTaskMessage();
        message.requestCode = requestCode;
        IResponse temp = new IResponse();
        // Cancellation by clearTask or clearAllTask lands here; the flag lets onPostExecute skip
        // networkCallBack.
        if(call.isCanceled()){//取消task执行
            temp.isCancle = true;
        }
        message.result = temp;
        try {
            if(owner.getActivity() != null && !owner.getActivity().isFinishing()){
                owner.getActivity().runOnUiThread(
                        new CallFailureRunnable(this, message)
                );
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        AsyncTaskMessage message = new AsyncTaskMessage();
        message.requestCode = requestCode;
        IResponse temp;
        // The body can be read only once, so it is kept as a string for parsing and for the error
        // reports below.
        String bodyStr = response.body().string();
        if (response.isSuccessful()) {
            try {
                // isSuccessful covers 200 to 299, so a 204 is still parsed but is also reported
                // with code 1000.
                if (response.code() != 200) {
                    UMengUtil.reportInterfaceError(owner.mContext, "1000", requestObject, "response_code=" + response.code() + ";bodyStr=" + bodyStr);
                }
                // Bodies that look like Base64 are decoded before parsing; plain JSON passes
                // through unchanged.
                if (EncryptUtils.isBase64Encoded(bodyStr))
                    bodyStr = EncryptUtils.base64Decode(bodyStr);
                temp = IDataManager.getIResponse(bodyStr);
            } catch (Exception e) {
                // A parse failure reports code 1001 with the raw body and delivers an empty
                // IResponse.
                UMengUtil.reportInterfaceError(owner.mContext, "1001", requestObject, bodyStr);
                temp = new IResponse();
                e.printStackTrace();
            }
        } else {
            UMengUtil.reportInterfaceError(owner.mContext, "1000", requestObject, "response_code=" + response.code() + ";bodyStr=" + bodyStr);
            temp = new IResponse();
        }
        message.result = temp;
        try {
            if(owner.getActivity() != null && !owner.getActivity().isFinishing()){
                owner.getActivity().runOnUiThread(
                        new CallResponseRunnable(this, message, bodyStr)
                );
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}

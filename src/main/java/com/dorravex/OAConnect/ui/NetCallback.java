/*
 * OkHttp callback for a request made by a network activity, holding the request code and
 * parameters so the result can be matched when it returns. Both a failure and a response become an
 * AsyncTaskMessage that carries an IResponse. That message goes to the activity's onPostExecute on
 * the UI thread through NetFailureCallback or NetResponseCallback, because OkHttp delivers these
 * callbacks on a background thread.
 */
package com.dorravex.OAConnect.ui;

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

class NetCallback implements Callback {
    final BaseNetWorkActivity activity;
    final int requestCode;
    final JsonObject params;

    NetCallback(BaseNetWorkActivity activity, int requestCode, JsonObject params) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.params = params;
    }

    @Override
    public void onFailure(Call call, IOException error) {
        LogUtils.error(activity.initTag() + "--error====" + error.toString());
        final AsyncTaskMessage message = new AsyncTaskMessage();
        message.requestCode = requestCode;
        message.result = new IResponse();
        // isCancle is set only when call.isCanceled() holds. Otherwise the failure carries an empty
        // IResponse.
        if (call.isCanceled()) {
            message.result.isCancle = true;
        }
        activity.runOnUiThread(new NetFailureCallback(NetCallback.this, message, error));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final AsyncTaskMessage message = new AsyncTaskMessage();
        message.requestCode = requestCode;
        // An OkHttp body can be read only once, so it is kept as a string for both the parse and
        // the error reports.
        String responseBody = response.body().string();
        IResponse result;
        if (response.isSuccessful()) {
            try {
                int responseCode = response.code();
                // isSuccessful covers 200 to 299, so any other 2xx code is reported as error 1000
                // but is still parsed.
                if (responseCode != 200) {
                    UMengUtil.reportInterfaceError(activity.mContext, "1000", params, "response_code=" + response.code() + ";bodyStr=" + responseBody);
                }
                // A body that looks like Base64 is decoded before parsing, and the decoded text is
                // also what reaches the UI callback.
                if (EncryptUtils.isBase64Encoded(responseBody)) {
                    responseBody = EncryptUtils.base64Decode(responseBody);
                }
                result = IDataManager.getIResponse(responseBody);
            } catch (Exception e) {
                UMengUtil.reportInterfaceError(activity.mContext, "1001", params, responseBody);
                result = new IResponse();
                e.printStackTrace();
            }
        } else {
            // Non-2xx responses skip parsing and deliver an empty IResponse together with the raw
            // body.
            UMengUtil.reportInterfaceError(activity.mContext, "1000", params, "response_code=" + response.code() + ";bodyStr=" + responseBody);
            result = new IResponse();
        }
        message.result = result;
        activity.runOnUiThread(new NetResponseCallback(NetCallback.this, message, responseBody));
    }
}

/*
 * OkHttp callback that turns a finished request into an AsyncTaskMessage tagged with the request
 * code and hands it to a runnable on the activity's UI thread. A failure carries an empty
 * IResponse, marked isCancle when the call was cancelled. A success carries the body, decoded
 * first if it looks like Base64, parsed by IDataManager.
 */
package com.dorravex.OAConnect.ui;

import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.solvotro.base.util.EncryptUtils;
import com.solvotro.base.util.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class NetworkCallback implements Callback {
    final BaseNetWorkMscActivity activity;
    final int requestCode;

    NetworkCallback(BaseNetWorkMscActivity baseNetWorkMscActivity, int requestCode) {
        this.activity = baseNetWorkMscActivity;
        this.requestCode = requestCode;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtils.e("error====" + e.toString() + e.getLocalizedMessage());
        AsyncTaskMessage asyncTaskMessage = new AsyncTaskMessage();
        asyncTaskMessage.requestCode = requestCode;
        asyncTaskMessage.result = new IResponse();
        if (call.isCanceled()) {
            asyncTaskMessage.result.isCancle = true;
        }
        // OkHttp runs this callback on its own thread, so the result is moved to the UI thread
        // before the activity sees it.
        activity.runOnUiThread(new PostExecuteRunnable(this, asyncTaskMessage));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body into memory and closes it, so it can be read only once.
        String str = response.body().string();
        AsyncTaskMessage asyncTaskMessage = new AsyncTaskMessage();
        asyncTaskMessage.requestCode = requestCode;
        if (EncryptUtils.isBase64Encoded(str)) {
            str = EncryptUtils.base64Decode(str);
        }
        LogUtils.i("responseInfo.result = " + str);

        IResponse iResponse;
        // A parse failure still delivers a blank IResponse, so the UI side receives a result for
        // every request code.
        try {
            iResponse = IDataManager.getIResponse(str);
        } catch (Exception e) {
            iResponse = new IResponse();
            e.printStackTrace();
        }
        asyncTaskMessage.result = iResponse;
        activity.runOnUiThread(new ResponsePostExecuteRunnable(this, asyncTaskMessage));
    }
}

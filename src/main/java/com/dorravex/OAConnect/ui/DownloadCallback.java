/*
 * Turns a finished file download into an AsyncTaskMessage carrying the request code and hands it
 * to the activity on the UI thread. A Base64 result is decoded and parsed into an IResponse. Any
 * other result becomes an IResponse with r set to 0. Errors and parse failures deliver a fresh
 * IResponse instead, so the activity always receives a message.
 */
package com.dorravex.OAConnect.ui;

import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.task.okhttphelper.callback.FileResponseCallback;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.util.LogUtils;

import java.io.File;

class DownloadCallback extends FileResponseCallback{
    final BaseNetWorkDownloadActivity activity;
    final int requestCode;

    DownloadCallback(BaseNetWorkDownloadActivity activity, File file,int requestCode) {
        super(file);
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onResponse (String result) {
        LogUtils.i("responseInfo.result = " + result);
        AsyncTaskMessage msg = new AsyncTaskMessage();
        msg.requestCode = requestCode;
        try {
            // Only a Base64 result is parsed; any other text counts as a response with r = 0.
            if (StringUtil.isBase64Data(result)) {
                msg.result = IDataManager.getIResponse(StringUtil.DeCodeBase64String(result));
            } else {
                IResponse response = new IResponse();
                response.r = 0;
                msg.result = response;
            }
        } catch (Exception e) {
            msg.result = new IResponse();
            e.printStackTrace();
        }
        // Delivered through runOnUiThread so the activity handles the message on its UI thread.
        activity.runOnUiThread(new ResultDeliveryRunnable(this, msg));
    }

    @Override
    public void onError (Exception error) {
        LogUtils.e("responseInfo.error====" + error.toString());
        AsyncTaskMessage msg = new AsyncTaskMessage();
        msg.requestCode = requestCode;
        msg.result = new IResponse();
        activity.runOnUiThread(new ErrorDeliveryRunnable(this, msg));
    }
}

/*
 * Turns an upload's HTTP result into an AsyncTaskMessage for the owning BaseNetWorkUploadActivity.
 * A body that looks like Base64 is decoded and then parsed by IDataManager. A failure produces an
 * empty IResponse instead. In both cases the message is posted to the UI thread, where
 * onPostExecute receives it with the request code given at construction.
 */
package com.dorravex.OAConnect.ui;

import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.task.okhttphelper.callback.ResultCallback;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.util.LogUtils;

class UploadCallback extends ResultCallback<String> {
    final BaseNetWorkUploadActivity activity;
    final int requestCode;

    UploadCallback(BaseNetWorkUploadActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onResponse(String responseInfo) {
        AsyncTaskMessage message = new AsyncTaskMessage();
        IResponse response;
        message.requestCode = this.requestCode;
        LogUtils.info(activity.initTag() + "--responseInfo.result = " + responseInfo);
        try {
            // Decoding happens first so the parser gets plain text rather than Base64.
            if (StringUtil.isBase64Data(responseInfo)) {
                responseInfo = StringUtil.DeCodeBase64String(responseInfo);
            }

            LogUtils.info(activity.initTag() + "---responseInfo.resultdata = " + responseInfo);
            response = IDataManager.getIResponse(responseInfo);
        } catch (Exception e) {
            response = new IResponse();
            e.printStackTrace();
        }

        message.result = response;
        // The callback thread is not assumed to be the main thread, so delivery goes through
        // runOnUiThread.
        this.activity.runOnUiThread(new ActivityResponseRunnable(this, message));
    }

    @Override
    public void onFailure(Exception e) {
        LogUtils.error("error====" + e.toString());
        AsyncTaskMessage message = new AsyncTaskMessage();
        message.requestCode = this.requestCode;
        // The exception is only logged. The activity receives the same kind of empty response that
        // a parse error yields.
        IResponse response = new IResponse();
        message.result = response;
        this.activity.runOnUiThread(new ActivityErrorRunnable(this, message));
    }
}

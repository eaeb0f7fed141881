/*
 * Result callback for file uploads. It turns the response text into an AsyncTaskMessage for the
 * upload's request code and posts it to the UI thread through the owner's context. Base64 bodies
 * are decoded first, and a parse error or a failure delivers an empty IResponse.
 */
package com.dorravex.OAConnect.ui.fragment;

import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.task.okhttphelper.callback.ResultCallback;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.util.LogUtils;

class StringResponseCallback extends ResultCallback<String> {
    final BaseUploadFragment owner;
    final int requestCode;

    StringResponseCallback(BaseUploadFragment owner, int requestCode) {
        this.owner = owner;
        this.requestCode = requestCode;
    }

    @Override
    public void onResponse(String result) {
        AsyncTaskMessage message = new AsyncTaskMessage();
        message.requestCode = requestCode;
        IResponse temp;
        LogUtils.i("responseInfo.result = " + result);
        try {
            String data = result;
            // Decoding happens only when the text looks like Base64; plain JSON goes straight to
            // the parser.
            if (StringUtil.isBase64Data(data))
                data = StringUtil.DeCodeBase64String(data);

            LogUtils.i("responseInfo.resultdata = " + data);

            temp = IDataManager.getIResponse(data);
        } catch (Exception e) {
            temp = new IResponse();
            e.printStackTrace();
        }
        message.result = temp;

        // Unlike HttpCallback, this posts without checking that the activity is alive;
        // onPostExecute then drops the result if it is gone.
        owner.mContext.runOnUiThread(new PostExecuteRunnable(this, message));
    }

    @Override
    public void onFailure(Exception error) {
        LogUtils.e("error====" + error.toString());
        AsyncTaskMessage message = new AsyncTaskMessage();
        message.requestCode = requestCode;
        // isCancle stays false here, so onPostExecute passes this empty result on to
        // networkCallBack.
        IResponse temp = new IResponse();
        message.result = temp;
        owner.mContext.runOnUiThread(new FailureResultRunnable(this, message));
    }
}

/*
 * Runs UI work for the dialog activity, chosen by message code: finishing, loading a URL into the
 * web view, showing or hiding progress, and showing toasts and alerts. Code 20035 delivers a
 * native result to the page. It looks up the JavaScript callback registered under the function
 * name, removes it so it fires at most once, and calls it with either error JSON or the result
 * bundle plus a data object.
 */
package com.dorravex.OAConnect.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.google.gson.JsonObject;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

class DialogHandler extends Handler {

    final DialogActivity dialogActivity;

    DialogHandler(DialogActivity dialogActivity) {
        this.dialogActivity = dialogActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case 0:
                dialogActivity.finish();
                break;
            case 5:
                final String url = (String) msg.obj;
                dialogActivity.webView.post(new DialogLoadUrlRunnable(this, url));
                break;
            case 1:
                dialogActivity.showProgress();
                break;
            case 2:
                dialogActivity.hideProgress();
                break;
            case 3: //处理返回键
                dialogActivity.finish();
                break;
            case 4:
                // The toast text arrives Base64-encoded in msg.obj and is decoded before it is
                // shown.
                ToastUtil.showToastLong(StringUtil.DeCodeBase64String(msg.obj.toString()));
                break;
            case 19220:
                MaterialDialogUtil.showConfirm(dialogActivity.context, (String) msg.obj, R.string.confirm);
                break;
            case 20035:
                Bundle bundle = msg.getData();
                String functionName = bundle.get("f").toString();
                // A result with no registered callback is ignored, for example after a cancel
                // removed it.
                if (!dialogActivity.callbackParams.containsKey(functionName)) {
                    break;
                }
                // A missing "r" defaults to -1, which takes the success branch because only 0
                // counts as failure.
                int requestResult = bundle.getInt("r", -1);
                String callback = dialogActivity.callbackParams.get(functionName);
                // The callback is removed before it is called, so a repeated result for the same
                // function is ignored.
                dialogActivity.callbackParams.remove(functionName);
                if (requestResult == 0) {
                    dialogActivity.callJsFunction(callback, dialogActivity.buildErrorJson(0, bundle.get("error").toString(), bundle.get("errorCode").toString()).toString());
                } else {
                    JsonObject jsonObject = dialogActivity.bundleToJson(bundle);
                    // The data object always carries all three keys; a key absent from the bundle
                    // becomes JSON null.
                    JsonObject dataObject = new JsonObject();
                    dataObject.addProperty("deviceId", bundle.getString("deviceId"));
                    dataObject.addProperty("fingerprintToken", bundle.getString("fingerprintToken"));
                    dataObject.addProperty("inputPsd", bundle.getString("inputPsd"));
                    jsonObject.add("data", dataObject);
                    dialogActivity.callJsFunction(callback, jsonObject.toString());
                }
                break;
        }
    }
}

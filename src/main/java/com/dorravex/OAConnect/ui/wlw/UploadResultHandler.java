/*
 * Receives the upload outcome from UploadImagesTask and dismisses the loading dialog if it is
 * showing. On 200 it finishes the activity with result code 302 and extra "i1" set to the JSON
 * text of uploadResult. On 404 it does the same with an empty string. Any other code only
 * dismisses the dialog.
 */
package com.dorravex.OAConnect.ui.wlw;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class UploadResultHandler extends Handler {
    final B_UltrasoundGuideActivity activity;

    UploadResultHandler(B_UltrasoundGuideActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        switch (msg.what) {
            case 200:
                Intent i = new Intent();
                i.putExtra("i1", activity.uploadResult.toString());
                activity.setResult(302, i);
                activity.finish();
                break;
            case 404:
                Intent j = new Intent();
                j.putExtra("i1", "");
                activity.setResult(302, j);
                activity.finish();
                break;
        }
    }
}

/*
 * Shows upload progress on the file upload screen. It reads the percentage from "per", using 0
 * when absent, writes it into the uploading status text and sets the progress bar to it.
 */
package com.dorravex.OAConnect.ui.group;

import android.os.Handler;
import android.os.Message;

class UploadProgressHandler extends Handler {
    final GroupFileUpActivity activity;

    UploadProgressHandler(GroupFileUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int per = msg.getData().getInt("per",0);
        activity.uploadingView.setText("上传中...("+per+"%)");
        activity.progressBar.setProgress(per);
        super.handleMessage(msg);
    }
}

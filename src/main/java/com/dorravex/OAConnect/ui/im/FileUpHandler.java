/*
 * Shows upload progress for FileUpActivity: it reads the "per" value (0 if absent) from each
 * message's data and writes it to both the status text and the progress bar.
 */
package com.dorravex.OAConnect.ui.im;

import android.os.Handler;
import android.os.Message;

class FileUpHandler extends Handler {
    final FileUpActivity fileUpActivity;

    FileUpHandler(FileUpActivity fileUpActivity) {
        this.fileUpActivity = fileUpActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        int per = msg.getData().getInt("per", 0);
        fileUpActivity.uploadingView.setText("上传中...(" + per + "%)");
        fileUpActivity.progressBar.setProgress(per);
        super.handleMessage(msg);
    }
}

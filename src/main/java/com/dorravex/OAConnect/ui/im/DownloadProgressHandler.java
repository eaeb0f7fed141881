/*
 * Runs on its thread the percentage messages sent by DownloadProgressListener, writing them into
 * FileLoadActivity's loading text and progress bar. A message without "per" shows 0.
 */
package com.dorravex.OAConnect.ui.im;

import android.os.Handler;
import android.os.Message;

class DownloadProgressHandler extends Handler {

    final FileLoadActivity activity;

    DownloadProgressHandler(FileLoadActivity instance){
        activity = instance;
    }

    @Override
    public void handleMessage(Message msg) {
        int per = msg.getData().getInt("per", 0);
        activity.loadingView.setText("下载中...(" + per + "%)");
        activity.progressBar.setProgress(per);
        super.handleMessage(msg);
    }
}

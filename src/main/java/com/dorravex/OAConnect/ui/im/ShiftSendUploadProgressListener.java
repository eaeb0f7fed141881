/*
 * Posts 10007 to the activity's handler on every upload progress callback, ignoring the byte
 * counts; ShiftSendHandler turns that into one loading dialog.
 */
package com.dorravex.OAConnect.ui.im;

import com.dorravex.OAConnect.ui.BaseNetWorkUploadActivity;

class ShiftSendUploadProgressListener implements BaseNetWorkUploadActivity.ProgressListener {

    final ShiftSendListActivity_V2 activity;

    ShiftSendUploadProgressListener(ShiftSendListActivity_V2 activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(long progress, long totalSize) {
        activity.handler.sendEmptyMessage(10007);
    }
}

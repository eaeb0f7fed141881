/*
 * Converts download byte counts into a whole percentage and sends it as a "per" Message to the
 * activity's handler, which updates the views on its own thread.
 */
package com.dorravex.OAConnect.ui.im;

import android.os.Bundle;
import android.os.Message;

import com.dorravex.OAConnect.ui.BaseNetWorkDownloadActivity;

class DownloadProgressListener implements BaseNetWorkDownloadActivity.DownloadProgressListener {

    final FileLoadActivity activity;

    DownloadProgressListener(FileLoadActivity instance){
        activity = instance;
    }

    @Override
    public void onProgress(long currentBytes, long totalBytes) {
        int per = 0;
        // When the total is unknown (zero or negative), the activity's fileSize is the divisor.
        // Example: 512 of 2048 bytes gives 25.
        if (totalBytes <= 0) {
            per = (int) (((float) currentBytes) / activity.fileSize * 100);
        } else {
            per = (int) (((float) currentBytes) / totalBytes * 100);
        }
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("per", per);
        msg.setData(bundle);
        activity.handler.sendMessage(msg);
    }
}

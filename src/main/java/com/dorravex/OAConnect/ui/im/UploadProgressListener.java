/*
 * Converts upload byte counts into a whole-number percentage and posts it to the FileUpActivity
 * handler in a message bundle under the key "per".
 */
package com.dorravex.OAConnect.ui.im;

import android.os.Bundle;
import android.os.Message;

import com.dorravex.OAConnect.ui.BaseNetWorkUploadActivity;

class UploadProgressListener implements BaseNetWorkUploadActivity.ProgressListener {
    final FileUpActivity activity;

    UploadProgressListener(FileUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(long num, long count) {
        Message msg = new Message();

        Bundle bundle = new Bundle();
        // Divides as floats, then truncates: 512 of 2048 bytes gives 25.
        bundle.putInt("per", (int) (num / (float) count * 100));
        msg.setData(bundle);
        activity.handler.sendMessage(msg);
    }

}

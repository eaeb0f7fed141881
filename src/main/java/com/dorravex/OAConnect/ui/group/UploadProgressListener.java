/*
 * Turns the byte counts reported during an upload into a whole percentage and sends it to the
 * activity's progressHandler under "per". The views are then updated in that handler's
 * handleMessage rather than in this callback.
 */
package com.dorravex.OAConnect.ui.group;

import android.os.Bundle;
import android.os.Message;

import com.dorravex.OAConnect.ui.BaseNetWorkUploadActivity;
import com.solvotro.base.util.LogUtils;

class UploadProgressListener implements BaseNetWorkUploadActivity.ProgressListener {
    final GroupFileUpActivity activity;

    UploadProgressListener(GroupFileUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(long currentBytesCount, long totalBytesCount) {
        // For example, 512 of 2048 bytes gives 25.0, so per is 25. The cast truncates, so 99.9
        // becomes 99. A total of 0 makes the float NaN or infinite, which the cast turns into 0 or
        // Integer.MAX_VALUE.
        float tmp = currentBytesCount*1.0f/totalBytesCount*100;
        int per = (int)tmp;
        LogUtils.i(activity.initTag() +"---currentBytesCount:"+currentBytesCount+"--totalBytesCount:"+totalBytesCount+"--per:"+per);
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putInt("per",per);
        msg.setData(data);
        activity.progressHandler.sendMessage(msg);
    }
}

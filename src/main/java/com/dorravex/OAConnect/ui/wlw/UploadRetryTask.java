/*
 * Delayed step posted by startUploadWithDelay. If the network is connected it starts the upload.
 * Otherwise it hides the loading dialog and shows an alert whose retry button goes to
 * RetryUploadDialogListener. In both cases retryCount goes up by one, and that listener checks the
 * count against 2.
 */
package com.dorravex.OAConnect.ui.wlw;

import com.solvotro.base.util.NetworkState;
import com.solvotro.base.view.dialog.MaterialDialogUtil;

class UploadRetryTask implements Runnable {
    final B_UltrasoundGuideActivity activity;

    UploadRetryTask(B_UltrasoundGuideActivity b_UltrasoundGuideActivity) {
        this.activity = b_UltrasoundGuideActivity;
    }

    @Override
    public void run() {
        if (NetworkState.getInstance().isConnected()) {
            this.activity.uploadImages(this.activity.imageList);
        } else {
            this.activity.loadingDialog.dismiss();
            MaterialDialogUtil.showAlert(this.activity.mContext, "当前暂无网络，请检查后重试", "再次上传", "放弃测量结果", new RetryUploadDialogListener(this));
        }
        this.activity.retryCount++;
    }
}

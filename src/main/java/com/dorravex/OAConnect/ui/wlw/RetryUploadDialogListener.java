/*
 * Handles the retry button of the no-network dialog shown by UploadRetryTask. If the network is
 * now connected, it shows the loading dialog and uploads at once. While still offline, it
 * schedules another delayed attempt as long as retryCount is at most 2. After three runs
 * retryCount is 3, so only a failure toast appears and no further attempt is made.
 */
package com.dorravex.OAConnect.ui.wlw;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

class RetryUploadDialogListener implements MaterialDialog.SingleButtonCallback {
    final UploadRetryTask task;

    RetryUploadDialogListener(UploadRetryTask uploadRetryTask) {
        this.task = uploadRetryTask;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        if (NetworkState.getInstance().isConnected()) {
            this.task.activity.loadingDialog.show();
            this.task.activity.uploadImages(this.task.activity.imageList);
        } else if (this.task.activity.retryCount > 2) {
            ToastUtil.showToastShort(R.string.circle_post_upload_img_fail);
        } else {
            this.task.activity.startUploadWithDelay();
        }
    }
}

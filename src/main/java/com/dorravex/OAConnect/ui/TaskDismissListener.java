/*
 * Dismiss listener that logs, then tells the activity to clear the task for the request code
 * captured at construction, so each dialog clears only its own request.
 */
package com.dorravex.OAConnect.ui;

import android.content.DialogInterface;

import com.solvotro.base.util.LogUtils;

class TaskDismissListener implements DialogInterface.OnDismissListener {
    final BaseNetWorkMscActivity activity;
    final int requestCode;

    TaskDismissListener(BaseNetWorkMscActivity baseNetWorkMscActivity, int requestCode) {
        this.activity = baseNetWorkMscActivity;
        this.requestCode = requestCode;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LogUtils.i("onDismiss");
        activity.clearTask(requestCode);
    }
}

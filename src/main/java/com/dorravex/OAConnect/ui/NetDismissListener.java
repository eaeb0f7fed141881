/*
 * When the dialog it is attached to is dismissed, the activity clears the task stored under the
 * given id.
 */
package com.dorravex.OAConnect.ui;

import android.content.DialogInterface;

class NetDismissListener implements DialogInterface.OnDismissListener {

    final BaseNetWorkActivity activity;
    final int taskId;

    NetDismissListener(BaseNetWorkActivity activity, int taskId) {
        this.activity = activity;
        this.taskId = taskId;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.clearTask(taskId);
    }

}

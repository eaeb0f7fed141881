/*
 * Dialog button callback that logs which page is being closed and then finishes the connect
 * activity.
 */
package com.dorravex.OAConnect.ui.bluetooth;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solvotro.base.util.LogUtils;

class FinishPageDialogListener implements MaterialDialog.SingleButtonCallback {
     final String pageName;
     final BaseBoothConnectActivity activity;

     FinishPageDialogListener(BaseBoothConnectActivity activity, String pageName) {
        this.pageName = pageName;
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        // pageName is used only in this log line; closing the page does not depend on it.
        LogUtils.info(activity.initTag()+"---关闭页面:" + pageName);
        activity.finish();
    }
}

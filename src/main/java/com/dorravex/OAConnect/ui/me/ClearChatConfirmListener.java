/*
 * Handles the confirm button of the clear-chat dialog by showing a loading dialog and then
 * starting the clear on the setting activity.
 */
package com.dorravex.OAConnect.ui.me;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.yangyiniu.R;

import androidx.annotation.NonNull;

class ClearChatConfirmListener implements MaterialDialog.SingleButtonCallback {
    final Me_IM_SettingActivity settingActivity;

    ClearChatConfirmListener(Me_IM_SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // The dialog is stored on the activity before clearImMessages runs because
        // ClearChatHandler later dismisses it through that field.
        settingActivity.loadingDialog = new LoadingDialog(settingActivity.mContext, true, settingActivity.getString(R.string.progress_shanchu));
        settingActivity.loadingDialog.show();
        settingActivity.clearImMessages();
    }
}

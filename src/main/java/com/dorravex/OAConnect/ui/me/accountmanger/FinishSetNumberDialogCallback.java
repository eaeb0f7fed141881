/*
 * Single-button dialog callback that finishes any BaseSetCellphoneNumberActivity, ignoring which
 * dialog action was pressed, so it can be shared by the phone-number setting pages.
 */
package com.dorravex.OAConnect.ui.me.accountmanger;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 点击后关闭页面
 */
class FinishSetNumberDialogCallback implements MaterialDialog.SingleButtonCallback {
    final BaseSetCellphoneNumberActivity activity;

    FinishSetNumberDialogCallback(BaseSetCellphoneNumberActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.finish();
    }
}

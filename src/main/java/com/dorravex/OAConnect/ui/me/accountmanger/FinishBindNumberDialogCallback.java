/*
 * Single-button dialog callback that finishes the bind-number activity. It does this whichever
 * dialog action is passed, so any button wired to it closes the page.
 */
package com.dorravex.OAConnect.ui.me.accountmanger;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 点击后关闭页面
 */
class FinishBindNumberDialogCallback implements MaterialDialog.SingleButtonCallback{
    final BindCellPhoneNumberActivity activity;
    FinishBindNumberDialogCallback(BindCellPhoneNumberActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.finish();
    }
}

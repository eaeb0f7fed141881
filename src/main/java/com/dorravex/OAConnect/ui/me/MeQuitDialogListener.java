/*
 * Confirm handler for the quit dialog raised by MeSettingItemClickListener; pressing confirm calls
 * LogoutManager's logout with the argument 1.
 */
package com.dorravex.OAConnect.ui.me;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.manager.LogoutManager;

class MeQuitDialogListener implements MaterialDialog.SingleButtonCallback {
    final MeSettingItemClickListener parent;

    MeQuitDialogListener(MeSettingItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(@androidx.annotation.NonNull MaterialDialog dialog, @androidx.annotation.NonNull DialogAction which) {
        LogoutManager.getInstance().logout(1);
    }
}

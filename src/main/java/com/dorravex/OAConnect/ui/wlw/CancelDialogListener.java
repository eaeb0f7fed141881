/*
 * Negative-button callback for the permission alert. Its onClick runs no code, so declining
 * requests nothing and the guide screen stays as it was.
 */
package com.dorravex.OAConnect.ui.wlw;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class CancelDialogListener implements MaterialDialog.SingleButtonCallback {
    final B_UltrasoundGuideActivity activity;

    CancelDialogListener(B_UltrasoundGuideActivity b_UltrasoundGuideActivity) {
        this.activity = b_UltrasoundGuideActivity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

    }
}

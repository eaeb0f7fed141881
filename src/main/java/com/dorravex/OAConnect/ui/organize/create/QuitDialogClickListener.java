/*
 * Dialog button callback that finishes the activity it holds, whichever button or dialog triggered
 * it; showQuitDialog attaches it.
 */
package com.dorravex.OAConnect.ui.organize.create;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class QuitDialogClickListener implements MaterialDialog.SingleButtonCallback {
    final CreateOrganizationActivity activity;

    QuitDialogClickListener(CreateOrganizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.finish();
    }
}

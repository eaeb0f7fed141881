/*
 * Dialog button callback that hands deletion to the activity's sendRequest with a request code
 * string, the value 2 and a progress message taken from resources.
 */
package com.dorravex.OAConnect.ui.publicaccount;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solvotro.yangyiniu.R;

class DeleteAccountDialogListener implements MaterialDialog.SingleButtonCallback {
    final PublicAccountDetailActivity activity;

    DeleteAccountDialogListener(PublicAccountDetailActivity publicAccountDetailActivity) {
        activity = publicAccountDetailActivity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        // How the request is sent and its reply handled is up to the activity.
        activity.sendRequest("007004", 2, activity.getString(R.string.progress_shanchu));
    }
}

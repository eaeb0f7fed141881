/*
 * Dialog button callback that closes the group introduction screen by finishing its activity;
 * neither the dialog nor the button pressed is examined.
 */
package com.dorravex.OAConnect.ui.group;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import androidx.annotation.NonNull;

class IntroductionExitDialogListener implements MaterialDialog.SingleButtonCallback {
    final GroupIntroductionActivity activity;

    IntroductionExitDialogListener(GroupIntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.finish();
    }
}

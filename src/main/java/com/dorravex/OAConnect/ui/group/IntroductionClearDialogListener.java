/*
 * Dialog button callback that clears the group introduction by submitting an empty string through
 * the activity; neither the dialog nor the button pressed is examined.
 */
package com.dorravex.OAConnect.ui.group;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import androidx.annotation.NonNull;

class IntroductionClearDialogListener implements MaterialDialog.SingleButtonCallback {
    final GroupIntroductionActivity activity;

    IntroductionClearDialogListener(GroupIntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.submitIntroduction("");
    }
}

/*
 * Dialog button callback that passes the click on to MapGeoAreaActivity.checkFinishing. It ignores
 * both the dialog it receives and which button was pressed.
 */
package com.dorravex.OAConnect.ui.map;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ActionDialogListener implements MaterialDialog.SingleButtonCallback {
    final MapGeoAreaActivity activity;

    ActionDialogListener(MapGeoAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog parentDialog, @NonNull DialogAction which) {
        activity.checkFinishing();
    }
}

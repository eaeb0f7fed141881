/*
 * Dialog button callback that starts a new measurement on the map activity by calling
 * startMeasuring. The dialog and the pressed button are ignored.
 */
package com.dorravex.OAConnect.ui.map;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class SecondClearDialogListener implements MaterialDialog.SingleButtonCallback {
    final MapGeoAreaActivity activity;

    SecondClearDialogListener(MapGeoAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog parentDialog, @NonNull DialogAction which) {
        activity.startMeasuring();
    }
}

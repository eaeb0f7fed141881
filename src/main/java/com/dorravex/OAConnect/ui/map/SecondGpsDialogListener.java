/*
 * Dialog button callback that resets the measurement on the map activity through resetMeasure.
 * Neither the dialog nor the pressed button is used.
 */
package com.dorravex.OAConnect.ui.map;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class SecondGpsDialogListener implements MaterialDialog.SingleButtonCallback {
    final MapGeoAreaActivity activity;

    SecondGpsDialogListener(MapGeoAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull final MaterialDialog parentDialog, @NonNull DialogAction which) {
        activity.resetMeasure();
    }
}

/*
 * Dialog button callback for leaving the measuring screen. It stops measuring, sends the measured
 * result, and only then finishes the map activity, so the result is sent before the activity
 * closes.
 */
package com.dorravex.OAConnect.ui.map;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class SecondExitDialogListener implements MaterialDialog.SingleButtonCallback {
    final MapGeoAreaActivity activity;

    SecondExitDialogListener(MapGeoAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog parentDialog, @NonNull DialogAction which) {
        activity.stopMeasuring();
        activity.sendMeasureResult();
        activity.finish();
    }
}

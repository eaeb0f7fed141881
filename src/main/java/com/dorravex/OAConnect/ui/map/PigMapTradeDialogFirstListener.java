/*
 * Dialog button callback that opens the owning trade activity's web view at its rangeFilter value,
 * which is read when the button is clicked, not when the listener is built.
 */
package com.dorravex.OAConnect.ui.map;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class PigMapTradeDialogFirstListener implements MaterialDialog.SingleButtonCallback {
    final PigMapTradeActivity activity;

    PigMapTradeDialogFirstListener(PigMapTradeActivity act) {
        activity = act;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
        activity.openWebView(activity.rangeFilter);
    }
}

/*
 * Dialog button callback that calls quitCircle on the host CircleDetailsFragment; it keeps no
 * state besides the host.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DialogConfirmListener implements MaterialDialog.SingleButtonCallback {
    final CircleDetailsFragment host;

    DialogConfirmListener(CircleDetailsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        host.quitCircle();
    }
}

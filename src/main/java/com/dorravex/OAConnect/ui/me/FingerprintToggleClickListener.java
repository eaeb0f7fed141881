/*
 * Dialog confirm handler that toggles the fingerprint setting on the fingerprint screen.
 */
package com.dorravex.OAConnect.ui.me;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import androidx.annotation.NonNull;

class FingerprintToggleClickListener implements MaterialDialog.SingleButtonCallback {
    final FingerprintActivity fingerprintActivity;

    FingerprintToggleClickListener(FingerprintActivity fingerprintActivity) {
        this.fingerprintActivity = fingerprintActivity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Like a successful biometric scan, this sends the opposite of fingerprintEnabled, so
        // confirming turns the feature off when it is on and on when it is off.
        fingerprintActivity.uploadFingerprintState(!fingerprintActivity.fingerprintEnabled);
    }
}

/*
 * Dialog button handler that takes the user from the fingerprint page to the system Settings
 * screen.
 */
package com.dorravex.OAConnect.ui.me;

import android.content.Intent;
import android.provider.Settings;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import androidx.annotation.NonNull;

class FingerprintSettingsClickListener implements MaterialDialog.SingleButtonCallback {
    final FingerprintActivity fingerprintActivity;

    FingerprintSettingsClickListener(FingerprintActivity fingerprintActivity) {
        this.fingerprintActivity = fingerprintActivity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // ACTION_SETTINGS opens the top-level Settings screen rather than a fingerprint page, so
        // the user has to find the fingerprint entry there.
        Intent fingerPrintIntent = new Intent(Settings.ACTION_SETTINGS); // 跳转到系统设置
        fingerprintActivity.startActivity(fingerPrintIntent);
    }
}

/*
 * Posts a FingerprintOpenSuccessEvent on the default EventBus and closes the fingerprint screen
 * when the dialog button is pressed.
 */
package com.dorravex.OAConnect.ui.me;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.model.eventbus.domain.FingerprintOpenSuccessEvent;

import de.greenrobot.event.EventBus;

import androidx.annotation.NonNull;

class FingerprintOpenSuccessClickListener implements MaterialDialog.SingleButtonCallback {
    final FingerprintActivity fingerprintActivity;

    FingerprintOpenSuccessClickListener(FingerprintActivity fingerprintActivity) {
        this.fingerprintActivity = fingerprintActivity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // The event is posted before finish, so subscribers are notified before this screen
        // closes.
        EventBus.getDefault().post(new FingerprintOpenSuccessEvent());
        fingerprintActivity.finish();
    }
}

/*
 * Dialog button callback used by CommonAppView.openAllApps to send logged-out users to
 * LoginActivity.
 */
package com.dorravex.OAConnect.ui.homepull;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.ui.LoginActivity;

class LoginDialogCallback implements MaterialDialog.SingleButtonCallback {
    final CommonAppView host;

    LoginDialogCallback(CommonAppView host) {
        this.host = host;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // The which argument is not checked, so any dialog action this callback is registered for
        // opens the login screen.
        host.context.startActivity(new Intent(host.context, LoginActivity.class));
    }
}

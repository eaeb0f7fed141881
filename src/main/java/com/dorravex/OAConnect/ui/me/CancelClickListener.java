/*
 * Handles the close control of PasswordDialog: it dismisses the dialog first and then reports the
 * cancel to the listener, but only if one was registered.
 */
package com.dorravex.OAConnect.ui.me;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

        CancelClickListener(PasswordDialog dialog) {
            this.dialog = dialog;
        }

        final PasswordDialog dialog;

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            if (dialog.listener != null) {
                dialog.listener.onCancel();
            }
        }
    }

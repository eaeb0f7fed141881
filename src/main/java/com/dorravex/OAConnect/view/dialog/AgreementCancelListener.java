/*
 * Click handler for the agreement dialog's cancel button: dismisses the dialog first, then calls
 * the listener's onCancel when one is set.
 */
package com.dorravex.OAConnect.view.dialog;

import android.view.View;

class AgreementCancelListener implements View.OnClickListener {
    final AgreementDialog dialog;

    AgreementCancelListener(AgreementDialog agreementDialog) {
        dialog = agreementDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
    }
}

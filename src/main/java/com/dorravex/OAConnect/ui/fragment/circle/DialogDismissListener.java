/*
 * Clears the host's joiningInProgress flag on every dismissal of the dialog, whichever way it is
 * closed.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final CircleDetailsFragment host;

    DialogDismissListener(CircleDetailsFragment host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        host.joiningInProgress = false;
    }
}

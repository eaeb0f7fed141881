/*
 * Handles VersionUpgradeDialog's cancel button: the dialog is dismissed first and the caller's
 * listener, when non-null, runs afterwards. This is the reverse of the order PerfectInfoDialog's
 * buttons use.
 */
package com.dorravex.OAConnect.view.dialog;

import android.view.View;

class UpgradeCancelClickListener implements View.OnClickListener {

    final View.OnClickListener listener;
    final VersionUpgradeDialog dialog;

    UpgradeCancelClickListener(VersionUpgradeDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(view);
        }
    }
}

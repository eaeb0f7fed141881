/*
 * Closes VersionUpgradeDialog from its close icon without notifying any caller listener, unlike
 * the cancel and upgrade handlers.
 */
package com.dorravex.OAConnect.view.dialog;

import android.view.View;

class VersionUpgradeDismissClickListener implements View.OnClickListener {

    final VersionUpgradeDialog dialog;

    VersionUpgradeDismissClickListener(VersionUpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

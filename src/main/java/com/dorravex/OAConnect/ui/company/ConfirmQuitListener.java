/*
 * Confirm-button callback for the quit dialog in CompanyHomeActivity; pressing it starts the
 * request that removes the current user, through exitOrganize.
 */
package com.dorravex.OAConnect.ui.company;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ConfirmQuitListener implements MaterialDialog.SingleButtonCallback {
    final CompanyHomeActivity home;

    ConfirmQuitListener(CompanyHomeActivity home) {
        this.home = home;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        home.exitOrganize();
    }
}

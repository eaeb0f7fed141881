/*
 * Confirm-button callback for the disband dialog in CompanyHomeActivity; pressing it sends that
 * activity's disband request through disbandOrganize.
 */
package com.dorravex.OAConnect.ui.company;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ConfirmDisbandListener implements MaterialDialog.SingleButtonCallback {
    final CompanyHomeActivity home;

    ConfirmDisbandListener(CompanyHomeActivity home) {
        this.home = home;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        home.disbandOrganize();
    }
}

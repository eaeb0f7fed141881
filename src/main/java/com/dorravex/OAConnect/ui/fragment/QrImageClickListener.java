/*
 * Opens the share menu when the image in the Me page's QR code dialog is clicked, and wires the
 * menu's buttons to QrShareDialogListener.
 */
package com.dorravex.OAConnect.ui.fragment;

import com.dorravex.OAConnect.view.dialog.ShareMenuDialog;
import com.solvotro.base.view.dialog.BaseDialog;

class QrImageClickListener implements BaseDialog.OnImageViewClick {

    final MeClickListener owner;

    QrImageClickListener(MeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onclicked(String url) {
        ShareMenuDialog dialog = new ShareMenuDialog(owner.owner.mContext, 9, "", false, false, new QrShareDialogListener(this));
        dialog.show();
    }
}

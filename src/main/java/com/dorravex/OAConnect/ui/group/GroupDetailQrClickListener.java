/*
 * When the group QR image is clicked, opens a share menu with mode 9, an empty string and two
 * false flags, whose button presses go to GroupQrCodeDialogListener holding this listener.
 */
package com.dorravex.OAConnect.ui.group;

import com.dorravex.OAConnect.view.dialog.ShareMenuDialog;
import com.solvotro.base.view.dialog.BaseDialog;

class GroupDetailQrClickListener implements BaseDialog.OnImageViewClick {

    final GroupDetailActivity activity;

    GroupDetailQrClickListener(GroupDetailActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onclicked(String url) {
        new ShareMenuDialog(activity.mContext, 9, "",
                false, false, new GroupQrCodeDialogListener(this)).show();
    }
}

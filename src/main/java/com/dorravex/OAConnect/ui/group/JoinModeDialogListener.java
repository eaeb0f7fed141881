/*
 * Handles the join-mode explanation dialog's button. It makes the join-confirm row unclickable,
 * then sends a room update whose last argument is the inverse of the switch: 0 when checked, 1
 * when not.
 */
package com.dorravex.OAConnect.ui.group;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import androidx.annotation.NonNull;

class JoinModeDialogListener implements MaterialDialog.SingleButtonCallback {
    final JoinSettingClickListener owner;

    JoinModeDialogListener(JoinSettingClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        this.owner.activity.ll_sf_join_confirm_parent.setClickable(false);
        if (this.owner.activity.switch_join_confirm.isChecked()) {
            this.owner.activity.updateRoomInfo("", -1, "", 0);
        } else {
            this.owner.activity.updateRoomInfo("", -1, "", 1);
        }

    }
}

/*
 * Handles taps on the group's join-confirm setting. While the stored group_join_dialog_key flag is
 * still true, which is its default, a tap shows an explanation dialog whose button runs the update
 * through JoinModeDialogListener. Later taps make the row unclickable and send the update
 * directly, with 0 if the switch is checked and 1 otherwise.
 */
package com.dorravex.OAConnect.ui.group;

import android.view.View;

import com.dorravex.OAConnect.util.ShareUtilMain;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

class JoinSettingClickListener implements View.OnClickListener {
    final GroupDetailActivity activity;

    JoinSettingClickListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ShareUtilMain.getBoolean("group_join_dialog_key", true)) {
            MaterialDialogUtil.showConfirm(this.activity.mContext, R.string.group_join_open_desc, R.string.know_ok, new JoinModeDialogListener(this));
            // The flag is cleared when the dialog is requested, not when its button is pressed, so
            // the dialog is not shown again whether or not the button is used.
            ShareUtilMain.setBoolean("group_join_dialog_key", false);
        } else {
            this.activity.ll_sf_join_confirm_parent.setClickable(false);
            if (this.activity.switch_join_confirm.isChecked()) {
                this.activity.updateRoomInfo("", -1, "", 0);
            } else {
                this.activity.updateRoomInfo("", -1, "", 1);
            }
        }

    }
}

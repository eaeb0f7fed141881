/*
 * Runs when the delete confirmation is accepted: it starts removing the checked members, then
 * shows a loading dialog with the deleting text.
 */
package com.dorravex.OAConnect.ui.group;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.yangyiniu.R;

import androidx.annotation.NonNull;

class DeleteGroupMemberConfirmListener implements MaterialDialog.SingleButtonCallback {
    DeleteGroupmemberActivity activity;

    DeleteGroupMemberConfirmListener(DeleteGroupmemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.deleteSelectedMembers();
        // 显示loadingDialog
        activity.loadingDialog = new LoadingDialog(activity.mContext, false, activity.getString(R.string.progress_shanchu));
        activity.loadingDialog.show();
    }
}

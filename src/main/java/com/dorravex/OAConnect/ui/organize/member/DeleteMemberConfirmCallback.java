/*
 * Confirm-button callback for the delete dialog: it sends the activity's current checked members
 * to requestDeleteMembers, so the deletion uses whatever is checked when confirm is tapped.
 */
package com.dorravex.OAConnect.ui.organize.member;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 删除圈子成员Dialog回调单一实现
 */
class DeleteMemberConfirmCallback implements MaterialDialog.SingleButtonCallback {
    final OrganizeMemberListActivity activity;

    DeleteMemberConfirmCallback(OrganizeMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
        activity.requestDeleteMembers(activity.checkedMembers);
    }
}

/*
 * Dismiss handler for AddOrganizeMemberDialog that logs the dismissal and zeroes the dialog's two
 * member counters. validateInput reads these counters for its 40-per-batch and 200-total limits.
 */
package com.dorravex.OAConnect.view.dialog;

import android.content.DialogInterface;

import com.solvotro.base.util.LogUtils;

/**
 * 描    述：添加组织成员监听
 */
class OrganizeMemberDismissListener implements DialogInterface.OnDismissListener {
    final AddOrganizeMemberDialog owner;

    OrganizeMemberDismissListener(AddOrganizeMemberDialog ddOrganizeMemberDialog) {
        owner = ddOrganizeMemberDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LogUtils.info("AddOrganizeMemberDialog-----onDismiss");
        owner.newMemberCount = 0;
        owner.memberCount = 0;
    }
}

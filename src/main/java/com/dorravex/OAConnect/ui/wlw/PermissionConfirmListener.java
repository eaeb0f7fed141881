/*
 * Positive-button callback for the permission alert. It requests permissions through
 * PermissionHelper and hands over a GpsPermissionListener that continues the flow when permission
 * is granted. The activity's mContext is cast to FragmentActivity, so it must be one.
 */
package com.dorravex.OAConnect.ui.wlw;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.manager.permissions.PermissionHelper;

class PermissionConfirmListener implements MaterialDialog.SingleButtonCallback {
    final B_UltrasoundGuideActivity activity;

    PermissionConfirmListener(B_UltrasoundGuideActivity b_UltrasoundGuideActivity) {
        this.activity = b_UltrasoundGuideActivity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        PermissionHelper.requestAudioPermissions((FragmentActivity) this.activity.mContext, new GpsPermissionListener(this));
    }
}

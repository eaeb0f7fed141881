package com.dorravex.OAConnect.ui.fragment.login;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.base.view.notification.NotificationUtils;
import com.solvotro.yangyiniu.R;

/**
 * Handles the call-phone permission result for the login fragment.
 */
class CallPhonePermissionCallback extends PermissionCallback {

    final NormalLoginFragment outerFragment;
    final boolean showRationale;

    CallPhonePermissionCallback(NormalLoginFragment normalLoginFragment, boolean showRationale) {
        outerFragment = normalLoginFragment;
        this.showRationale = showRationale;
    }

    @Override
    public void onDenied(String permission) {
        // The settings prompt appears only when showRationale is true; otherwise a denial does
        // nothing visible. Its confirm button opens the notification settings.
        if (showRationale) {
            MaterialDialogUtil.showAlert(outerFragment.mContext,
                    outerFragment.mContext.getString(R.string.call_phone_permission_remind),
                    "去设置", "取消",
                    (dialog, action) -> NotificationUtils.enterNotificationSetting(outerFragment.mContext));
        }

    }

    @Override
    public void onGranted() {
        // Any existing dialog is cancelled first, so mProgressDialog only ever holds one showing
        // dialog.
        if (outerFragment.mProgressDialog != null) {
            outerFragment.mProgressDialog.cancel();
            outerFragment.mProgressDialog = null;
        }
        outerFragment.mProgressDialog = new LoadingDialog(outerFragment.mContext, false, outerFragment.getString(R.string.loading_login));
        outerFragment.mProgressDialog.show();
    }
}

/*
 * Reacts to the outcome of a call-phone permission request made by NormalLoginFragment. A denial
 * can lead to a prompt that sends the user to system settings, depending on the flag given at
 * construction. A grant puts up a non-cancellable-looking loading dialog stored on the fragment.
 */
package com.dorravex.OAConnect.ui.fragment.login;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

class CallPhonePermissionCallback extends PermissionCallback {

    final NormalLoginFragment outerFragment;
    /**
     * Fixed at construction; decides whether a denial shows the settings prompt.
     */
    final boolean showRationale;

    CallPhonePermissionCallback(NormalLoginFragment normalLoginFragment, boolean showRationale) {
        outerFragment = normalLoginFragment;
        this.showRationale = showRationale;
    }

    @Override
    public void onDenied(String permission) {
        // The settings prompt appears only when showRationale is true; otherwise a denial does
        // nothing visible. Its confirm button opens the app's details settings page.
        if (showRationale) {
            MaterialDialogUtil.showAlert(outerFragment.mContext,
                    outerFragment.mContext.getString(R.string.call_phone_permission_remind),
                    "去设置", "取消",
                    (dialog, action) -> outerFragment.mContext.startActivity(
                            new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", outerFragment.mContext.getPackageName(), null))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        }

    }

    @Override
    public void onGranted() {
        // Any previous dialog is cancelled and dropped first, so the fragment never holds two
        // loading dialogs at once and the old one is not left showing.
        if (outerFragment.mProgressDialog != null) {
            outerFragment.mProgressDialog.cancel();
            outerFragment.mProgressDialog = null;
        }
        // Stored on the fragment's field rather than locally, so it stays reachable after this
        // callback returns.
        outerFragment.mProgressDialog = new LoadingDialog(outerFragment.mContext, false, outerFragment.getString(R.string.loading_login));
        outerFragment.mProgressDialog.show();
    }
}

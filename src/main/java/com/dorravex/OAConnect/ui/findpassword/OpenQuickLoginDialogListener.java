/*
 * Handles the dialog button that moves from the verification-code screen to QuickLoginActivity. It
 * first closes LoginActivity if needed, then starts quick login with the phone number and
 * ITEM_POSTION 1, and finishes the current activity.
 */
package com.dorravex.OAConnect.ui.findpassword;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.ui.LoginActivity;
import com.dorravex.OAConnect.ui.fragment.login.NormalLoginFragment;
import com.dorravex.OAConnect.ui.fragment.login.QuickLoginActivity;
import com.solvotro.base.manager.ActivityStackManager;

class OpenQuickLoginDialogListener implements MaterialDialog.SingleButtonCallback {
    final SetPasswordCommitVerificationCodeActivity activity;

    OpenQuickLoginDialogListener(SetPasswordCommitVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // 关闭 登录Activity
        if (NormalLoginFragment.class.getSimpleName().equals(activity.fromPage)) {
            // Runs only when fromPage names NormalLoginFragment. For any other entry point the
            // activity stack below is left as it is.
            ActivityStackManager.getInstance().finishActivity(LoginActivity.class);
        }

        Intent intent = new Intent(activity, QuickLoginActivity.class);
        intent.putExtra("ITEM_POSTION", 1);
        // Called before phoneNo is read, so the extra carries whatever value syncPhoneFromInput
        // leaves in that field.
        activity.syncPhoneFromInput();
        intent.putExtra("CELLPHONE_NUMBER", activity.phoneNo);
        activity.startActivity(intent);
        activity.finish();
    }
}

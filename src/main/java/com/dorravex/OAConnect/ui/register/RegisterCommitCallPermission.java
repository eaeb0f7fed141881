package com.dorravex.OAConnect.ui.register;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;

/**
 * Description: permission callback for registration verification; continues once the permission is granted.
 */
class RegisterCommitCallPermission extends PermissionCallback {
    final RegisterCommitVerificationCodeActivity activity;

    RegisterCommitCallPermission(RegisterCommitVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        // The SMS listener is set up only after the grant; a denial is ignored and nothing is set
        // up.
        activity.initSmsListener();
    }

    @Override
    public void onDenied(String permission) {
    }
}

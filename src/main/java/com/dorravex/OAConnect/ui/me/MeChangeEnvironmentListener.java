/*
 * Confirm handler for the environment switch on the settings screen. If a user is logged in, it
 * clears the login data. It then stores the opposite environment code, closes every activity and
 * ends the process.
 */
package com.dorravex.OAConnect.ui.me;

import android.os.Process;

import app.manager.LogoutManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.solvotro.base.manager.ActivityStackManager;

class MeChangeEnvironmentListener implements MaterialDialog.SingleButtonCallback {
    final MeSettingItemClickListener parent;

    MeChangeEnvironmentListener(MeSettingItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(@androidx.annotation.NonNull MaterialDialog dialog, @androidx.annotation.NonNull DialogAction which) {
        if (this.parent.settingActivity.isLogin()) {
            LogoutManager.getInstance().clearLoginData();
        }
        // ".t" and ".p" swap; any other current value leaves the stored preference as it is,
        // though the app still shuts down.
        if (".t".equals(ServerConfig.loginEnvironment)) {
            ShareUtilUser.setString("login_environment", ".p");
        } else if (".p".equals(ServerConfig.loginEnvironment)) {
            ShareUtilUser.setString("login_environment", ".t");
        }
        ActivityStackManager.getInstance().finishAllActivities(null);
        // Runs last because nothing after killProcess executes; ServerConfig itself is not changed
        // here.
        Process.killProcess(Process.myPid());
    }
}

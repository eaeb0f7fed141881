/*
 * Starts VersionUpdateService with the APK URL, version and hash already set on Me_All_Setting. If
 * the app's notifications are turned off, it then asks the user to enable them.
 */
package com.dorravex.OAConnect.ui.me;

import android.content.Intent;
import android.view.View;

import com.dorravex.OAConnect.ui.main.VersionUpdateService;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.base.view.notification.NotificationUtils;
import com.solvotro.yangyiniu.R;

class MeVersionUpdateClickListener implements View.OnClickListener {
    final Me_All_Setting settingActivity;

    MeVersionUpdateClickListener(Me_All_Setting settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        // A true "a13" preference stops the click before anything starts; a missing key counts as
        // false.
        if (ShareUtilMain.getBoolean("a13", false)) {
            return;
        }
        Intent intent = new Intent(this.settingActivity.mContext, VersionUpdateService.class);
        intent.putExtra("APK_URL", this.settingActivity.appUrl);
        intent.putExtra("NEW_APK_VERSION", this.settingActivity.newVersion);
        intent.putExtra("APK_HASHCODE", this.settingActivity.apkHashCode);
        this.settingActivity.startService(intent);
        // Runs after the service start, whether or not notifications are enabled.
        ShareUtilMain.remove("a4");
        if (!NotificationUtils.isNotificationEnabled(AppContext.getApplication())) {
            // The reminder appears after the service has already started, so declining it does not
            // stop the update; confirming goes to MeNotificationSettingListener.
            MaterialDialogUtil.showAlert(this.settingActivity.mContext, this.settingActivity.mContext.getString(R.string.notification_permission_remind), "去设置", "以后再说", new MeNotificationSettingListener(this));
        }
    }
}

/*
 * Confirm handler for the notification reminder raised by MeVersionUpdateClickListener; it opens
 * the system notification settings using the settings screen's context, reached through the parent
 * listener.
 */
package com.dorravex.OAConnect.ui.me;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solvotro.base.view.notification.NotificationUtils;

class MeNotificationSettingListener implements MaterialDialog.SingleButtonCallback {
    final MeVersionUpdateClickListener parent;

    MeNotificationSettingListener(MeVersionUpdateClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(@androidx.annotation.NonNull MaterialDialog dialog, @androidx.annotation.NonNull DialogAction which) {
        NotificationUtils.enterNotificationSetting(this.parent.settingActivity.mContext);
    }
}

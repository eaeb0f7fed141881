/*
 * Starts the update download unless one is already running, then checks whether notifications are
 * enabled. The a13 key guards against duplicate starts. When notifications are disabled, a dialog
 * offers to open the notification settings, because download progress is shown only through a
 * notification.
 */
package com.dorravex.OAConnect.ui.main;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.model.Version_Model;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.base.view.notification.NotificationUtils;
import com.solvotro.yangyiniu.R;

/**
 * 通知升级
 */
class UpdateNotificationClickListener implements View.OnClickListener {
    final MainActivity activity;

    final Version_Model versionModel;

    UpdateNotificationClickListener(MainActivity activity, Version_Model versionModel) {
        this.activity = activity;
        this.versionModel = versionModel;
    }

    @Override
    public void onClick(View view) {
        // The service sets a13 to true when a download starts, so a second click does not start a
        // second download.
        if(ShareUtilMain.getBoolean("a13", false)){ //升级中不重复
            return;
        }
        // Passes the same three extras as the immediate-upgrade listener.
        Intent downloadService = new Intent(activity.mContext, VersionUpdateService.class);
        downloadService.putExtra("APK_URL", versionModel.getApkUrl());
        downloadService.putExtra("NEW_APK_VERSION", versionModel.getNewVersion());
        downloadService.putExtra("APK_HASHCODE", versionModel.getApkHashCode());
        activity.startService(downloadService);
        ShareUtilMain.remove("a4");

        // Checked after the service starts, so the download begins whether or not the user opens
        // the settings.
        if(!NotificationUtils.isNotificationEnabled(AppContext.getApplication())){
            MaterialDialogUtil.showAlert(activity.mContext, activity.mContext.getString(R.string.notification_permission_remind), "去设置", "以后再说", new MaterialDialog.SingleButtonCallback(){
                @Override
                public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                    // The callback given to showAlert opens the system notification settings for
                    // this app.
                    NotificationUtils.enterNotificationSetting(activity.mContext);
                }
            });
        }
    }
}

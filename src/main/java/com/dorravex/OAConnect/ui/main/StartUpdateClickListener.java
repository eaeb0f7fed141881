/*
 * Starts the download service for a new APK at once. It passes the APK URL, the new version and
 * the expected hash as extras, then removes the a4 key from shared preferences.
 */
package com.dorravex.OAConnect.ui.main;

import android.content.Intent;
import android.view.View;

import com.dorravex.OAConnect.model.Version_Model;
import com.dorravex.OAConnect.util.ShareUtilMain;

/**
 * 立即升级
 */
class StartUpdateClickListener implements View.OnClickListener {

    final MainActivity activity;
    final Version_Model versionModel;

    StartUpdateClickListener(MainActivity activity, Version_Model versionModel) {
        this.activity = activity;
        this.versionModel = versionModel;
    }

    @Override
    public void onClick(View view) {
        // 立即升级,启动下载
        Intent downloadService = new Intent(activity.mContext, VersionUpdateService.class);
        // These three extras are what the service reads, and the hash later decides whether the
        // downloaded APK is installed.
        downloadService.putExtra("APK_URL", versionModel.getApkUrl());
        downloadService.putExtra("NEW_APK_VERSION", versionModel.getNewVersion());
        downloadService.putExtra("APK_HASHCODE", versionModel.getApkHashCode());
        activity.startService(downloadService);
        // Removed right after the service is started; the service's work on its worker thread has
        // not finished at this point.
        ShareUtilMain.remove("a4");
    }
}

package com.dorravex.OAConnect.ui.main;

import com.solvotro.base.network.http.callback.DownloadCallback;

import java.io.File;

import okhttp3.Call;

/**
 * Download callback of {@link VersionUpdateService}: saves the package under the given folder and
 * name, and reports progress (percent), the file and the outcome (downloadStatus 1 failed, 2 done)
 * on the service, whose progressRunnable polls them.
 */
class GroupLabelAdapter extends DownloadCallback {

    final VersionUpdateService service;

    GroupLabelAdapter(VersionUpdateService service, String destDir, String destName) {
        super(destDir, destName);
        this.service = service;
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        service.progress = (int) (progress * 100);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        service.downloadStatus = 1;
    }

    @Override
    public void onResponse(File response, int id) {
        service.apkFile = response;
        service.progress = 100;
        service.downloadStatus = 2;
    }
}

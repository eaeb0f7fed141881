/*
 * Turns the three per-permission results of a video request into one callback outcome, and on
 * denial also shows a toast and passes a numeric reason. PermissionHelper.requestVideoPermissions
 * creates the shared one-element arrays for each request; this listener writes them on every
 * emission and acts once the counter reaches 3.
 */
package com.dorravex.OAConnect.manager.permissions;

import android.Manifest;

import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;
import com.tbruyelle.rxpermissions.Permission;

import rx.functions.Action1;

final class VideoPermissionListener implements Action1<Permission> {

    final boolean[] cameraGranted;
    final int[] resultCount;
    final boolean[] recordAudioGranted;
    final boolean[] storageGranted;
    final PermissionCallback callback;

    VideoPermissionListener(boolean[] cameraGranted, int[] resultCount, boolean[] recordAudioGranted, boolean[] storageGranted, PermissionCallback callback) {
        this.cameraGranted = cameraGranted;
        this.resultCount = resultCount;
        this.recordAudioGranted = recordAudioGranted;
        this.storageGranted = storageGranted;
        this.callback = callback;
    }

    @Override
    public void call(Permission node) {
        // Unlike the phone and SMS listeners, each flag is assigned the emitted value rather than
        // only set to true, so a repeated emission for the same permission overwrites the earlier
        // result and also counts again.
        if (node.name.equals(Manifest.permission.CAMERA)) {
            cameraGranted[0] = node.granted;
            resultCount[0]++;
        } else if (node.name.equals(Manifest.permission.RECORD_AUDIO)) {
            recordAudioGranted[0] = node.granted;
            resultCount[0]++;
        } else if (node.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            storageGranted[0] = node.granted;
            resultCount[0]++;
        }

        // The decision runs only when the count equals 3, logging all three flags first; unrelated
        // permission names leave the count unchanged.
        if (resultCount[0] == 3) {
            LogUtils.info("video------getVideoPermisson-index[" + resultCount[0] + "]----isCAMERAPerm[" + cameraGranted[0] + "]--isRECORD_AUDIOPerm[" + recordAudioGranted[0] + "]---isWRITE_EXTERNAL_STORAGEPerm[" + storageGranted[0] + "]");
            if (cameraGranted[0] && recordAudioGranted[0] && storageGranted[0]) {
                callback.onGranted();
            } else {
                // The reason code starts at 1, which stays when the camera was denied. With the
                // camera granted, it is 2 if audio was denied, and 3 if audio was granted but
                // storage denied.
                int deniedType = 1;
                if (cameraGranted[0]) {
                    if (!recordAudioGranted[0]) {
                        deniedType = 2;
                    } else {
                        deniedType = 3;
                    }
                }

                // Only codes 2 and 3 get their own toast. Code 1 gets the general video message.
                if (deniedType == 2) {
                    ToastUtil.showToastLong(GlobalApplication.globalContext.getString(R.string.Permissons_Not_Audio));
                } else if (deniedType == 3) {
                    ToastUtil.showToastLong(GlobalApplication.globalContext.getString(R.string.Permissons_Not_Storage));
                } else {
                    ToastUtil.showToastLong(GlobalApplication.globalContext.getString(R.string.Permissons_Not_Video));
                }

                // The reason code reaches the callback as a string; for example, camera granted
                // and audio denied give "2".
                callback.onDenied("" + deniedType);
            }
        }
    }
}

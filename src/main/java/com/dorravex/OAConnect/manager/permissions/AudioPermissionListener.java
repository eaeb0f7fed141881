/*
 * Joins the separate CAMERA and RECORD_AUDIO results of one requestEach call into a single
 * callback. Each result is written into arrays the caller created, which every call of this
 * listener shares, and the shared count decides when to answer.
 */
package com.dorravex.OAConnect.manager.permissions;

import android.Manifest;

import com.tbruyelle.rxpermissions.Permission;

import rx.functions.Action1;

/**
 * Collects one result per permission from requestEach into the caller's one-element arrays and
 * answers once, when all 2 have reported: onGranted if all were granted, else onDenied("").
 */
final class AudioPermissionListener implements Action1<Permission> {

    final boolean[] cameraGranted;
    final int[] resultCount;
    final boolean[] recordAudioGranted;
    final PermissionCallback callback;

    AudioPermissionListener(boolean[] cameraGranted, int[] resultCount, boolean[] recordAudioGranted, PermissionCallback callback) {
        this.cameraGranted = cameraGranted;
        this.resultCount = resultCount;
        this.recordAudioGranted = recordAudioGranted;
        this.callback = callback;
    }

    @Override
    public void call(Permission node) {
        // A result for any other permission is neither stored nor counted.
        if (node.name.equals(Manifest.permission.CAMERA)) {
            cameraGranted[0] = node.granted;
            resultCount[0]++;
        } else if (node.name.equals(Manifest.permission.RECORD_AUDIO)) {
            recordAudioGranted[0] = node.granted;
            resultCount[0]++;
        }

        // Tested with ==, so the callback runs on the second counted result only. Example: camera
        // granted, then audio denied, gives a count of 2 and onDenied("").
        if (resultCount[0] == 2) {
            if (cameraGranted[0] && recordAudioGranted[0]) {
                callback.onGranted();
            } else {
                callback.onDenied("");
            }
        }
    }
}

/*
 * Collects the per-permission results that RxPermissions' requestEach emits for one
 * phone-permission request and reports a single outcome to a PermissionCallback. PermissionHelper
 * creates the one-element arrays fresh for each request and passes them in, so every emission
 * updates the same flags and counter.
 */
package com.dorravex.OAConnect.manager.permissions;

import android.Manifest;

import com.tbruyelle.rxpermissions.Permission;

import rx.functions.Action1;

final class CallPhonePermissionListener implements Action1<Permission> {

    final boolean[] callPhoneGranted;
    final int[] resultCount;
    final boolean[] readPhoneStateGranted;
    final PermissionCallback callback;

    CallPhonePermissionListener(boolean[] callPhoneGranted, int[] resultCount, boolean[] readPhoneStateGranted, PermissionCallback callback) {
        this.callPhoneGranted = callPhoneGranted;
        this.resultCount = resultCount;
        this.readPhoneStateGranted = readPhoneStateGranted;
        this.callback = callback;
    }

    @Override
    public void call(Permission node) {
        // Other permission names fall through without touching the counter, so only CALL_PHONE and
        // READ_PHONE_STATE results count toward the two needed.
        if (node.name.equals(Manifest.permission.CALL_PHONE)) {
            if (node.granted) {
                callPhoneGranted[0] = true;
            }
            resultCount[0]++;
        } else if (node.name.equals(Manifest.permission.READ_PHONE_STATE)) {
            if (node.granted) {
                readPhoneStateGranted[0] = true;
            }
            resultCount[0]++;
        }

        // Fires only when the counter is exactly 2. Example: CALL_PHONE granted and
        // READ_PHONE_STATE denied leave the flags true and false, so onDenied runs.
        if (resultCount[0] == 2) {
            if (callPhoneGranted[0] && readPhoneStateGranted[0]) {
                callback.onGranted();
            } else {
                callback.onDenied("");
            }
        }
    }
}

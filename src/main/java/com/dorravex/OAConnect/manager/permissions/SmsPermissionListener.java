/*
 * Turns the two per-permission results of an SMS request into one PermissionCallback outcome.
 * PermissionHelper.requestSmsPermissionsInternal creates the shared one-element arrays for each
 * request, and this listener updates them on every emission.
 */
package com.dorravex.OAConnect.manager.permissions;

import android.Manifest;

import com.tbruyelle.rxpermissions.Permission;

import rx.functions.Action1;

final class SmsPermissionListener implements Action1<Permission> {

    final boolean[] sendSmsGranted;
    final int[] resultCount;
    final boolean[] receiveSmsGranted;
    final PermissionCallback callback;

    SmsPermissionListener(boolean[] sendSmsGranted, int[] resultCount, boolean[] receiveSmsGranted, PermissionCallback callback) {
        this.sendSmsGranted = sendSmsGranted;
        this.resultCount = resultCount;
        this.receiveSmsGranted = receiveSmsGranted;
        this.callback = callback;
    }

    @Override
    public void call(Permission node) {
        if (node.name.equals(Manifest.permission.SEND_SMS)) {
            // Flags are only ever set to true, never reset, so a grant already seen stays
            // recorded.
            if (node.granted) {
                sendSmsGranted[0] = true;
            }
            resultCount[0]++;
        } else if (node.name.equals(Manifest.permission.RECEIVE_SMS)) {
            if (node.granted) {
                receiveSmsGranted[0] = true;
            }
            resultCount[0]++;
        }

        // Decides once the count reaches exactly 2. Example: SEND_SMS granted and RECEIVE_SMS
        // denied give flags true and false, so onDenied is called.
        if (resultCount[0] == 2) {
            if (sendSmsGranted[0] && receiveSmsGranted[0]) {
                callback.onGranted();
            } else {
                callback.onDenied("");
            }
        }
    }
}

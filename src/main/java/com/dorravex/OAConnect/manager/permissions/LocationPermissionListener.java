/*
 * Joins the separate fine and coarse location results of one requestEach call into one callback.
 * Each result is written into arrays the caller created, which every call of this listener shares,
 * and the shared count decides when to answer.
 */
package com.dorravex.OAConnect.manager.permissions;

import android.Manifest;

import com.tbruyelle.rxpermissions.Permission;

import rx.functions.Action1;

/**
 * Collects one result per permission from requestEach into the caller's one-element arrays and
 * answers once, when all 2 have reported: onGranted if all were granted, else onDenied("").
 */
final class LocationPermissionListener implements Action1<Permission> {

    final boolean[] locationGranted;
    final int[] resultCount;
    final boolean[] secondaryLocationGranted;
    final PermissionCallback callback;

    LocationPermissionListener(boolean[] locationGranted, int[] resultCount, boolean[] secondaryLocationGranted, PermissionCallback callback) {
        this.locationGranted = locationGranted;
        this.resultCount = resultCount;
        this.secondaryLocationGranted = secondaryLocationGranted;
        this.callback = callback;
    }

    @Override
    public void call(Permission node) {
        // A result for any other permission changes neither flag nor count.
        if (node.name.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            locationGranted[0] = node.granted;
            resultCount[0]++;
        } else if (node.name.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            secondaryLocationGranted[0] = node.granted;
            resultCount[0]++;
        }

        // Tested with ==, so only the second counted result answers, and both location permissions
        // must be granted. Example: fine granted, then coarse denied, gives onDenied("").
        if (resultCount[0] == 2) {
            if (locationGranted[0] && secondaryLocationGranted[0]) {
                callback.onGranted();
            } else {
                callback.onDenied("");
            }
        }
    }
}

/*
 * Turns the single result of a one-permission request into a call on the caller's
 * PermissionCallback.
 */
package com.dorravex.OAConnect.manager.permissions;

import com.tbruyelle.rxpermissions.Permission;

import rx.functions.Action1;

/**
 * The answer to a one-permission request.
 */
final class SinglePermissionListener implements Action1<Permission> {

    final PermissionCallback callback;

    SinglePermissionListener(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void call(Permission node) {
        // A denial passes on the permission's name, so the callback learns which one was refused.
        if (node.granted) {
            callback.onGranted();
        } else {
            callback.onDenied(node.name);
        }
    }
}

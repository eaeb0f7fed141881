package com.dorravex.OAConnect.manager.permissions;

import rx.functions.Action1;

/**
 * The combined answer of request(...): true only when every permission was granted.
 */
final class OptionalPermissionListener implements Action1<Boolean> {

    final PermissionCallback callback;

    OptionalPermissionListener(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void call(Boolean granted) {
        if (Boolean.TRUE.equals(granted)) {
            callback.onGranted();
        } else {
            callback.onDenied("");
        }
    }
}

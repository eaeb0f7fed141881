/*
 * Permission callback whose grant and denial handlers take no action.
 */
package com.dorravex.OAConnect.ui.main;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;

class MainPermissionCallback extends PermissionCallback {

    /**
     * Kept from the constructor; neither handler below reads it.
     */
    final MainActivity activity;

    MainPermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {

    }

    @Override
    public void onDenied(String permission) {

    }
}

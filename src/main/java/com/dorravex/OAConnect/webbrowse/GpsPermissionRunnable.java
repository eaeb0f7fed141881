/*
 * Holds the JS manager and a command name, and when run starts a permission request whose
 * GpsPermissionCallback reads both back through this object.
 */
package com.dorravex.OAConnect.webbrowse;

import androidx.fragment.app.FragmentActivity;

import com.dorravex.OAConnect.manager.permissions.PermissionHelper;

class GpsPermissionRunnable implements Runnable {

    final TencentWebViewJSManager manager;
    final String cmdCopy;

    GpsPermissionRunnable(TencentWebViewJSManager manager, String cmdCopy) {
        this.manager = manager;
        this.cmdCopy = cmdCopy;
    }

    @Override
    public void run() {
        // manager.mContext must be a FragmentActivity, or this cast throws ClassCastException.
        PermissionHelper.requestPermissionsForActivity((FragmentActivity) manager.mContext, new GpsPermissionCallback(this));
    }
}

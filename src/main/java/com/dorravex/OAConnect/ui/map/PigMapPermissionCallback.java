/*
 * Finishes PigMapActivity setup after a permission request; both outcomes end by calling
 * onFilterCleared.
 */
package com.dorravex.OAConnect.ui.map;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;

class PigMapPermissionCallback extends PermissionCallback {
    final PigMapActivity activity;

    PigMapPermissionCallback(PigMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(String permission) {
        // Without permission the map is never initialised, yet onFilterCleared still runs.
        this.activity.onFilterCleared();
    }

    @Override
    public void onGranted() {
        // The map is created before listeners are set and bound, and the filter is cleared last.
        this.activity.initAMap();
        this.activity.setListener();
        this.activity.bindMapListeners();
        this.activity.onFilterCleared();
    }
}

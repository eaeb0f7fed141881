/*
 * Location permission callback: a grant makes the note activity start a location lookup, and a
 * denial does nothing, so the note gets no location.
 */
package com.dorravex.OAConnect.ui.note.record;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;

class LocationPermissionCallback extends PermissionCallback {
    final NoteAddRecordActivity activity;

    LocationPermissionCallback(NoteAddRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.startLocation();
    }

    @Override
    public void onDenied(String permission) {
    }
}

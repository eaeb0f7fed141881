/*
 * Bridges a permission request to its platform answer through a process-wide singleton that holds
 * at most one waiting callback. requestPermissions checks each permission and answers at once if
 * none is missing. Otherwise it stores the callback and the first missing name, then asks the
 * platform for only the missing ones. The activity must pass the platform answer to
 * onRequestPermissionsResult, which takes the stored callback, clears it and reports the outcome.
 * A second request made before the first is answered replaces the stored callback.
 */
package com.dorravex.OAConnect.manager.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the platform for permissions and hands the answer that arrives in the activity's
 * onRequestPermissionsResult (passed on through PermissionHelper) to the waiting callback.
 */
public class PermissionManager {

    /**
     * The code the platform returns with the answer; onRequestPermissionsResult here does not
     * compare it.
     */
    static final int REQUEST_CODE = 0x7e;

    private static final PermissionManager INSTANCE = new PermissionManager();

    /**
     * The callback waiting for the platform answer; null when no request is outstanding.
     */
    private PermissionCallback pending;

    /**
     * Reported as the denied name when the answer arrives with an empty result array, as when the
     * request is interrupted.
     */
    private String pendingPermission;

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        pending = callback;
        // Example: given {CAMERA, RECORD_AUDIO} with CAMERA already granted, missing is
        // [RECORD_AUDIO] and that name is stored here.
        pendingPermission = missing.get(0);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        PermissionCallback callback = pending;
        if (callback == null) {
            return;
        }
        // Cleared before any callback runs, so a repeated answer is ignored and the callback may
        // start a new request.
        pending = null;
        if (grantResults.length == 0) {
            callback.onDenied(pendingPermission);
            return;
        }
        // Index i of grantResults matches permissions[i]. Only the first denial is reported; later
        // ones are not looked at.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied(permissions[i]);
                return;
            }
        }
        callback.onGranted();
    }
}

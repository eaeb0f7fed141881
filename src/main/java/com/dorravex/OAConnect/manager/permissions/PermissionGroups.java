/*
 * Fixed permission-name arrays, grouped by the feature that needs them. Each array lists platform
 * permission constants. STORAGE and VIDEO hold the same three names in the same order.
 */
package com.dorravex.OAConnect.manager.permissions;

import android.Manifest;

/**
 * The permission sets that PermissionHelper asks for, in the order its listeners count them.
 */
final class PermissionGroups {

    static final String[] GROUP = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};
    static final String[] SINGLE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * AUDIO is STORAGE without WRITE_EXTERNAL_STORAGE, so a request with it never yields a result
     * for storage.
     */
    static final String[] AUDIO = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /**
     * These three names are exactly the ones StoragePermissionListener counts, and it answers at a
     * count of 3. Any array handed to that listener must hold just these names, once each.
     */
    static final String[] STORAGE = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    static final String[] CALL_PHONE = {Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE};
    static final String[] SMS = {Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS};
    static final String[] OPTIONAL = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    static final String[] VIDEO = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * The private constructor keeps the class a holder of constants only.
     */
    private PermissionGroups() {
    }
}

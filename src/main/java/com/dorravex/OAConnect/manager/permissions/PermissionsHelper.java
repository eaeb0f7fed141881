package com.dorravex.OAConnect.manager.permissions;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * The phone permissions (CALL_PHONE and READ_PHONE_STATE) asked for from a context that is an
 * activity, as the login screen does.
 */
public class PermissionsHelper {

    public static void requestPhonePermission(Context context, PermissionCallback callback) {
        PermissionHelper.requestCallPhonePermissions((FragmentActivity) context, callback);
    }
}

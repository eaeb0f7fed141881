package com.dorravex.OAConnect.manager.permissions;

/**
 * The answer to a permission request: onGranted when every permission asked for was granted,
 * else onDenied with the listener's reason code (empty when it gives none).
 */
public abstract class PermissionCallback {

    public abstract void onGranted();

    public abstract void onDenied(String reason);
}

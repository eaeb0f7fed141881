// Stand-in for the SmartVUS ultrasound kit (com.mimero.smartvusactivitykit.view.manager.SmartVusManager), not served by any registry.
package com.mimero.smartvusactivitykit.view.manager;

import com.mimero.smartvusactivitykit.view.BitmapCallback;
import com.mimero.smartvusactivitykit.view.SmartVUSView;

/**
 * Turns the probe on for the next SmartVUSView, lets its save button hand images to the callback,
 * and turns both off again.
 */
public class SmartVusManager {

    private static boolean enabled;
    private static boolean saveEnabled;

    public static void setEnabled(boolean enabled) {
        SmartVusManager.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setSaveEnabled(boolean saveEnabled) {
        SmartVusManager.saveEnabled = saveEnabled;
    }

    public static boolean isSaveEnabled() {
        return saveEnabled;
    }

    public static void setCallback(BitmapCallback callback) {
        SmartVUSView.bitmapCallback = callback;
    }

    public static void release() {
        enabled = false;
        saveEnabled = false;
        SmartVUSView.bitmapCallback = null;
    }
}

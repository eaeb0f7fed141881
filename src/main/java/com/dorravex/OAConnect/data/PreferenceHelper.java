/*
 * Static preference accessors: the three public switches return fixed values and read nothing. The
 * private helpers read a boolean from the default SharedPreferences, using a string resource as
 * the key and, as the default, either a boolean resource or a given value. The listener callback
 * does nothing.
 */
package com.dorravex.OAConnect.data;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorravex.OAConnect.ui.GlobalApplication;

public class PreferenceHelper implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static boolean isSoundEnabled() {
        return false;
    }

    public static boolean isNotificationEnabled() {
        return true;
    }

    public static boolean isCacheDisabled() {
        return true;
    }

    private static boolean getBooleanPreferenceOrResource(int keyId, int defaultResId) {
        return getBooleanPreference(keyId, GlobalApplication.globalContext.getResources().getBoolean(defaultResId));
    }

    private static boolean getBooleanPreference(int keyId, boolean defaultValue) {
        return getDefaultPreferences().getBoolean(GlobalApplication.globalContext.getString(keyId), defaultValue);
    }

    private static SharedPreferences getDefaultPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(GlobalApplication.globalContext);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // do nothing
    }
}

/*
 * Static access to one private SharedPreferences file, "sp_service", which stores values under the
 * key constants declared here. The preferences instance is obtained when the class is first
 * initialised, so GlobalApplication.globalContext must already be set by then. Every write uses a
 * fresh Editor and commits synchronously before the method returns.
 */
package com.dorravex.OAConnect.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorravex.OAConnect.ui.GlobalApplication;

public class ShareUtilService {
    // SharedPreferences
    public static final String SHARE_FILE_NAME = "sp_service";

    /**
     * These key strings are what gets stored on disk, so changing their text would leave values
     * saved under the old text unreadable.
     */
    public static final String SELECTED_ORGANIZATION = "selected_organizaiton";
    public static final String SELECTED_ORGANIZATION_ID = "selected_organizaiton_id";
    public static final String SERVICE_DATA = "service_data";

    /**
     * Resolved once during class initialisation; if the global context is null at that moment,
     * initialisation fails and no method of the class can be used.
     */
    private static SharedPreferences preferences = GlobalApplication.globalContext
            .getSharedPreferences(SHARE_FILE_NAME, Context.MODE_PRIVATE);

    /**
     * 清空所有数据
     */
    public static void clearAll() {
        // Removes every key in this one file only; the other preference files keep their data.
        preferences.edit().clear().commit();
    }

    public static Boolean getBoolean(String key, Boolean defValue) {
        // The Boolean default is unboxed, so passing null throws a NullPointerException.
        return preferences.getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * 删除指定参数值
     *
     * @param key
     */
    public static void remove(String key) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.remove(key);
        edit.commit();
    }

    public static void setBoolean(String key, Boolean value) {
        // The value is unboxed the same way, so null throws instead of being stored.
        preferences.edit().putBoolean(key, value).commit();
    }

    public static void setInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public static void setLong(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    public static void setString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

}

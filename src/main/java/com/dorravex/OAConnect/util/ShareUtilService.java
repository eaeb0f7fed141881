package com.dorravex.OAConnect.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorravex.OAConnect.ui.GlobalApplication;

/**
 * Static helpers over the "sp_service" preferences file. Every setter writes with commit(), so the
 * caller blocks until the value is on disk.
 */
public class ShareUtilService {
    // SharedPreferences
    public static final String SHARE_FILE_NAME = "sp_service";

    /**
     * These strings are the stored key names. Changing one leaves the values saved under the old
     * key unreadable.
     */
    public static final String SELECTED_ORGANIZATION = "selected_organizaiton";
    public static final String SELECTED_ORGANIZATION_ID = "selected_organizaiton_id";
    public static final String SERVICE_DATA = "service_data";

    /**
     * This runs when the class loads, so GlobalApplication.globalContext must already be set
     * before any member here is first touched.
     */
    private static SharedPreferences preferences = GlobalApplication.globalContext
            .getSharedPreferences(SHARE_FILE_NAME, Context.MODE_PRIVATE);

    /**
     * 清空所有数据
     */
    public static void clearAll() {
        preferences.edit().clear().commit();
    }

    /**
     * The Boolean default is unboxed, so passing null throws NullPointerException.
     */
    public static Boolean getBoolean(String s, Boolean b) {
        return preferences.getBoolean(s, b);
    }

    public static int getInt(String s, int i) {
        return preferences.getInt(s, i);
    }

    public static long getLong(String s, long i) {
        return preferences.getLong(s, i);
    }

    public static String getString(String s, String s1) {
        return preferences.getString(s, s1);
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

    public static void setBoolean(String s, Boolean s1) {
        preferences.edit().putBoolean(s, s1).commit();
    }

    public static void setInt(String s, int s1) {
        preferences.edit().putInt(s, s1).commit();
    }

    public static void setLong(String s, long s1) {
        preferences.edit().putLong(s, s1).commit();
    }

    public static void setString(String s, String s1) {
        preferences.edit().putString(s, s1).commit();
    }

}

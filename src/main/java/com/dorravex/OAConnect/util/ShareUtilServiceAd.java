package com.dorravex.OAConnect.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorravex.OAConnect.ui.GlobalApplication;

/**
 * This has the same helpers as ShareUtilService but uses a separate file, so clearAll() here
 * leaves "sp_service" untouched.
 */
public class ShareUtilServiceAd {
    // SharedPreferences
    public static final String SHARE_FILE_NAME = "sp_service_ad";

    public static final String SHARE_SERVICE_INFO = "serviceInfo_ad";


    /**
     * This runs when the class loads, so GlobalApplication.globalContext must be non-null before
     * first use.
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
     * Reading a key that was stored with another type makes SharedPreferences throw
     * ClassCastException.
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

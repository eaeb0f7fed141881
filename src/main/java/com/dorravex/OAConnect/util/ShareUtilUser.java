/*
 * Static wrapper around the private preference file "oaconnect_login_set", which holds login,
 * device and UI-state values under the key constants below. Callers pass one of these constants to
 * a typed getter or setter. A key must be read with the same type it was written with, because
 * SharedPreferences throws ClassCastException when the types do not match. The instance comes from
 * GlobalApplication.globalContext when the class is initialised, and each write commits
 * synchronously.
 */
package com.dorravex.OAConnect.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorravex.OAConnect.ui.GlobalApplication;

public class ShareUtilUser {
    // SharedPreferences
    public static final String SHARE_FILE_NAME = "oaconnect_login_set";

    public static final String ISLOGOUT = "ISLOGOUT";
    public static final String VERIF_MESSAGE = "verify_message";
    // 设备id
    public static final String SHARE_DEVICE_ID = "d1";
    // 指纹id
    public static final String FINGERPRINT_ID_LIST = "fingerprint_id_list";
    // 当前oid
    public static final String CURRENT_OID = "current_oid";
    // 引导屏
    public static final String GUIDEPAGE = "g2";
    public static final String SHARE_GET_INTEGRATION = "d2";
    // 地理位置中点
    public static final String SHARE_LOCATION_CENTER = "d3";
    // 放大级别
    public static final String SHARE_LOCATION_LEVEL = "d4";
    //是否同步了
    public static final String SHARE_ISSYNC_COLLECTION="d5";

    /**
     * These two keys are separate entries, so clearing or removing one leaves the other in place.
     */
    public static final String SHARE_COMPANY_LIST = "q1";
    public static final String SHARE_COMPANY_LIST_DONE = "q2";
    public static final String GROUP_CALL_CONTACT = "GROUP_CALL_CONTACT";
    //推荐给他人的联系人
    public static final String SHARE_RECOMMEND_CONTACT_NEW = "c1";
    //选中的圈子
    public static final String SELECTED_CIRCLE_ID ="SELECTED_CIRCLE_ID" ;
    //android登录指定生产环境
    public static final String LOGIN_ENVIRONMENT = "login_environment";
    /**
     * Created once when the class loads; every method below reads and writes through it.
     */
    private static SharedPreferences preferences = GlobalApplication.globalContext
            .getSharedPreferences(SHARE_FILE_NAME, Context.MODE_PRIVATE);

    /**
     * 清空所有数据
     */
    public static void clearAll() {
        // Erases every key listed above in one step, including the device id and logout entries,
        // because they all live in this single file.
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
        // Returns defValue when the key is absent, so the result can be null if the caller passes
        // null.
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
        // The removal is committed synchronously, so a read right after this call sees the key as
        // absent.
        edit.commit();
    }

    public static void setBoolean(String key, Boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public static void setInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public static void setLong(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    public static void setString(String key, String value) {
        // Passing a null value to putString removes the key, so a later getString returns the
        // caller's default.
        preferences.edit().putString(key, value).commit();
    }

}

/*
 * Static get/set wrappers over a private SharedPreferences file, separate from ShareUtilAd's, with
 * key constants for app-wide values such as screen metrics, device identity, update state and
 * first-visit flags. Keys are short opaque strings, read and written only through the typed
 * methods below, and each setter commits synchronously.
 */
package com.dorravex.OAConnect.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorravex.OAConnect.ui.GlobalApplication;

public class ShareUtilMain  {

    /**
     * Created when the class initializes, from the global context, which must already be set by
     * then. The constant file name below is inlined, so declaring it later does no harm.
     */
    private static SharedPreferences preferences = GlobalApplication.globalContext.getSharedPreferences(ShareUtilMain.SHARE_FILE_NAME, Context.MODE_PRIVATE);
    private static final String SHARE_FILE_NAME = "sp_main";
    /**
     * Every key constant here has a distinct value. Two constants sharing a value would read and
     * write the same entry, so a new key must not reuse an existing string.
     */
    public static final String SHARE_SCREEN_WIDTH = "a1";
    public static final String SHARE_SCREEN_HEIGHT = "a2";
    public static final String SHARE_STATUS_BAR_HEIGHT = "a3";

    public static final String SHARE_DATA_APP_UPDATE = "a4";
    public static final String SHARE_DATA_AD_UPDATE = "a5";
    public static final String SHARE_DATA_AD_UPDATE_VERSION = "a6";
    public static final String SHARE_INIT_DEVICE ="a7";
    public static final String SHARE_DEVICE_ID = "a8";
    public static final String SHARE_MAIN_MENU = "a9";

    public static final String SHARE_LOCATION_ID = "a10";
    public static final String SHARE_CONTACTS_INTEREST_TIMER_ID = "a11";//通讯录后兴趣推荐时间记录

    public static final String SHARE_X_FUN_SEND_DESKTOP = "a12";//发送到桌面
    public static final String IS_DOWNLOADING_APK_V340 = "a13";
    public static final String PASSWORD_STRENGTH = "a14";

    public static  final String SMALL_PROGRAM_VERSION = "a15";
    public static  final String SPLASH_SHOW_AGREEMENT_DIALOG = "a16";
    public static final String LOG_CONTROLLER = "a17";



    public static final String SHARE_LAYER_SERVICE = "l1";

    public static final String CONTENT_RECOMMEND = "a797";
    public static final String LAST_PLAY_518_DIALOG = "last_play_518_diolog";

    public static final String Update_Contact_DATA = "update_contact_data";

    public static final String LABEL_IS_MAPPED = "LABEL_IS_MAPPED";//用户标签是否已经匹配

    public static final String USER_LABEL_IDS = "USER_LABEL_IDS";//用户标签搜索条件存储
    public static final String IS_FIRSTTIME_TO_SERVICE = "IS_FIRSTTIME_TO_SERVICE";//是否第一次访问服务页面

    public static final String IS_FIRSTTIME_TO_CIRCLE = "IS_FIRSTTIME_TO_CIRCLE";//是否第一次访问交流圈页面
    public static final String FIRST_TO_APP_V330 = "FIRST_TO_APP_V330";

    public static final String NEW_APK_VERSION = "NEW_APK_VERSION";//用于标记检测版本，用于更新版本号

    public static Boolean getBoolean(String key,Boolean defaultValue)
    {
        // defaultValue is unboxed, so null throws. A value of another type stored under the same
        // key makes this typed getter throw ClassCastException.
        return preferences.getBoolean(key,defaultValue);
    }

    public static void setBoolean(String key,Boolean value)
    {
         preferences.edit().putBoolean(key,value).commit();
    }

    public static int getInt(String key,int defaultValue)
    {
        return preferences.getInt(key,defaultValue);
    }

    public static void setInt(String key,int value)
    {
         preferences.edit().putInt(key,value).commit();
    }

    public static long getLong(String key,long defaultValue)
    {
        return preferences.getLong(key,defaultValue);
    }

    public static void setLong(String key,long value)
    {
        preferences.edit().putLong(key,value).commit();
    }

    public static String getString(String key,String defaultValue)
    {
        return preferences.getString(key,defaultValue);
    }

    public static void setString(String key,String value)
    {
        preferences.edit().putString(key,value).commit();
    }

    public static void remove(String key)
    {
        // Removes one key and commits at once, whereas clearAll empties the whole file, every key
        // listed above included.
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void clearAll()
    {
         preferences.edit().clear().commit();
    }
}

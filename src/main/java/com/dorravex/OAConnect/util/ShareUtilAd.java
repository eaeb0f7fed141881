/*
 * Static get/set wrappers over one private SharedPreferences file named by SHARE_FILE_NAME,
 * together with the key constants for stored advertising and related data. Every setter writes
 * synchronously with commit and ignores its boolean result.
 */
package com.dorravex.OAConnect.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorravex.OAConnect.ui.GlobalApplication;

public class ShareUtilAd  {

    /**
     * Opened once at class load from GlobalApplication.globalContext, so that context must be set
     * before any member of this class is first used. SHARE_FILE_NAME is a compile-time constant,
     * so it can be used here even though it is declared below.
     */
    private static SharedPreferences preferences = GlobalApplication.globalContext.getSharedPreferences(ShareUtilAd.SHARE_FILE_NAME, Context.MODE_PRIVATE);

    public static final String SHARE_FILE_NAME = "sp_ad";
    public static final String SHARE_AD_ID="adID";
    public static final String SHARE_AD_VERSION = "ad1";
    public static final String SHARE_AD_IMAGETPATH = "ad2";
    public static final String SHARE_AD_LINKURL = "ad3";
    public static final String SHARE_AD_STARTTIME  = "ad4";
    public static final String SHARE_AD_EDNTIME = "ad5";
    public static final String SHARE_AD_SHOWTIME = "ad6";
    public static final String SHARE_AD_MAIN_MSG_W = "ad7";
    public static final String SHARE_AD_MAIN_MSG_H = "ad8";

    public static final String SHARE_AD_WIDTH ="adwidth";
    public static final String SHARE_AD_HEIGHT = "adheight";

    public static final String SHARE_DATA_ZLW_NEWS ="n1";
    public static final String SHARE_DATA_ZLW_INFO ="n2";
    public static final String SHARE_DATA_ZLW_INFO_TIME ="n3d";

    public static final String SHARE_AD_VERSION_V2 ="adv2";
    public static final String SHARE_AD_VERSION_V3 ="adv3";

    public static Boolean getBoolean(String key,Boolean defaultValue)
    {
        // A null defaultValue is unboxed and throws NullPointerException; a null value in
        // setBoolean does the same.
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
        // remove and clearAll affect only this preference file.
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void clearAll()
    {
         preferences.edit().clear().commit();
    }
}

/*
 * Shared values for the app: string keys, integer request, kind and state codes, storage paths
 * under the inherited DIR_PROJECT, and a few settings. Most are literal constants, and Java copies
 * those into each class that reads them, so a changed value takes effect only after those callers
 * are rebuilt. retryLimit and enabled are writable static fields shared by every reader.
 * screenRatio is worked out once, when the class is first initialized.
 */
package com.dorravex.OAConnect.data.constants;

import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.base.common.BaseConstants;

/**
 * APP常量
 *
 */
public class AppConstants2 extends BaseConstants {
    public static final String INTENT_FROM = "from";
    public static final String INTENT_INFO1 = "i1";
    public static final String INTENT_INFO2 = "i2";
    public static final String INTENT_INFO3 = "i3";
    public static final String INTENT_INFO4 = "i4";
    public static final String INTENT_INFO5 = "i5";
    public static final String intentInfo6 = "i6";
    public static final String intentInfo7 = "i7";
    public static final String intentInfo8 = "i8";
    public static final String intentInfo9 = "i9";
    public static final String chatCollect = "chat_collect";

    public final static int option1 = 1;
    public final static int option2 = 2;
    public final static int option3 = 3;

    public final static int requestCode100 = 100;
    public static final int requestCode101 = 101;
    public static final int requestCode102 = 102;
    public static final int requestCode103 = 103;

    public static final int requestCode200 = 200;
    public static final int requestCode201 = 201;
    public static final int requestCode205 = 205;
    public static final int requestCode209 = 209;
    public static final int requestCode210 = 210;
    public static final int requestCode211 = 211;
    public static final int requestCode212 = 212;
    public static final int requestCode213 = 213;

    public static final int requestCode300 = 300;
    public static final int requestCode301 = 301;
    public static final int requestCode302 = 302;

    public static final String publicCard = "public_card";
    public static final String personCard = "person_card";

    public static final int kind1 = 1;
    public static final int kind2 = 2;
    public static final int kind3 = 3;
    public static final int kind4 = 4;
    public static final int kind5 = 5;
    public static final int kind6 = 6;
    public static final int state1 = 1;
    public static final int state2 = 2;
    public static final int state3 = 3;
    public static final int state4 = 4;
    public static final int state5 = 5;
    public static final int state6 = 6;
    public static final int state7 = 7;
    public static final int state8 = 8;
    public static final int state9 = 9;
    public static final int state10 = 10;

    /**
     * Not final, so any code can reassign it, and every later reader in the process sees the new
     * value.
     */
    public static int retryLimit = 10;

    public static final String phoneType = "phone";

    public static final String fileProviderAuthority = "com.solvotro.yangyiniu.fileprovider";

    // Storage directories under the project root
    public static final String downloadDir = DIR_PROJECT + "download/";
    public static final String mediaDir = DIR_PROJECT + "media/";
    public static final String voiceDir = DIR_PROJECT + "voice/";
    public static final String imageDir = DIR_PROJECT + "image/";
    public static final String videoDir = DIR_PROJECT + "video/";
    public static final String fileDir = DIR_PROJECT + "file/";
    public static final String logDir = DIR_PROJECT + "log/";
    public static final String tempDir = DIR_PROJECT + "temp/";
    /**
     * Path of a .nomedia file inside the temp folder; on Android such a file tells the media
     * scanner to skip that folder. It spells out "temp" instead of building on tempDir, so
     * renaming the temp folder means editing both lines.
     */
    public static final String noMediaFile = DIR_PROJECT + "temp" + "/.nomedia";

    public static final String logoutType = "logout_type";
    public static final String logoutTypeInfo = "logout_type_info";

    public static final String addedAppIdList = "added_app_id_list";

    public static final String addFriends = "addFriends";

    // 请求超时时间
    public static final int timeoutMillis = 60000;

    public static final String fromWebview = "FROM_WEBVIEW";

    /**
     * Writable like retryLimit; it starts as true and afterwards holds whatever the last writer
     * set.
     */
    public static boolean enabled = true;

    /**
     * Height divided by width as a float, turned into text; for example, a 2340 by 1080 screen
     * gives about 2.1666667. The cast forces float division, so a zero width yields Infinity (NaN
     * if both are zero) instead of an exception. Because it is static final and computed at class
     * initialization, later size changes are not reflected.
     */
    public static final String screenRatio = ((float) DeviceUtil.getScreenHeight()) / DeviceUtil.getScreenWidth() + "";

    public static final float DIALOG_WIDTH = 0.78f;
}

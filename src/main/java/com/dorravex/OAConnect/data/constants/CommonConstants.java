/*
 * Shared literals: native feature keys, Bluetooth counter keys, animation property names, URL and
 * data-URI prefixes, and small numbers and booleans in both string and int form. fileUriRoot is
 * built from AppConstants.APP_FILES_DIR rather than written out.
 */
package com.dorravex.OAConnect.data.constants;

import com.solvotro.base.common.BaseConstants;

public class CommonConstants extends BaseConstants {

    public final static String nativeZnbc = "native_znbc";
    public final static String nativeBluetoothDevice = "native_bluetooth_device";

    public final static String smallProgramNongfubao = "smallprogram_nongfubao";

    // 蓝牙
    public static final String BLUETOOTH_CALIPER_COUNT = "BLUETOOTH_CALIPER_COUNT";
    public static final String BLUETOOTH_EATTAG_COUNT = "BLUETOOTH_EATTAG_COUNT";
    public static final String BLUETOOTH_BACKFAT_COUNT = "BLUETOOTH_BACKFAT_COUNT";

    // 动画
    public static final String alphaProperty = "alpha";
    /**
     * If passed to ObjectAnimator, this text and alphaProperty are resolved to the View setters
     * setTranslationY and setAlpha, so their spelling must stay exact.
     */
    public static final String translationYProperty = "translationY";

    public static final String androidPlatform = "android";

    /**
     * Action of the launcher broadcast that asks for a home-screen shortcut; duplicateExtra is the
     * name of that broadcast's extra for allowing duplicates.
     */
    public static final String installShortcutAction = "com.android.launcher.action.INSTALL_SHORTCUT";
    public static final String duplicateExtra = "duplicate";

    public static final String txlWdqqz = "xx_txl_wdqqz";
    public static final String txlTjhy = "xx_txl_tjhy";

    public final static String archiveIdKey = "archiveId";

    /**
     * Both prefixes include the colon, and "http:" is not a prefix of "https:", so a URL must be
     * tested against both.
     */
    public final static String httpScheme = "http:";
    public final static String httpsScheme = "https:";
    /**
     * Together these split a data URI of the form data:image/<type>;base64,<payload>; the text
     * after base64Separator is the encoded bytes.
     */
    public final static String dataImagePrefix = "data:image/";
    public final static String base64Separator = ";base64,";
    public final static String zeroString = "0";
    public final static String oneString = "1";
    public final static String twoString = "2";
    public final static int intZero = 0;
    public final static int intOne = 1;
    public final static int intTwo = 2;
    public final static int intThree = 3;
    public final static String trueString = "true";
    public final static String falseString = "false";
    public final static int ten = 10;

    public final static char nonBreakingSpace = '\u00A0';//不换行空格

    /**
     * Same values as intZero and intOne.
     */
    public final static int zeroValue = 0;
    public final static int oneValue = 1;

    public static final String mainToPage = "MAIN_TO_PAGE";
    public static final String webDetailsPath = "/webDetailsPath";
    public static final String postsDetailPath = "/postsDetailsPath";
    public static final String userInfoDetailPath = "/userInfoDetailPath";

    public static final String fileUriRoot = "file://" + AppConstants.APP_FILES_DIR;
}

/*
 * Creates home-screen shortcuts that open LauncherSwitchActivity with extras telling it what to
 * show, and checks whether a shortcut with a given title already exists. On Android 8.0 and later
 * creation goes through ShortcutManagerCompat pinning; below that it uses the legacy
 * INSTALL_SHORTCUT broadcast. The existence check finds the launcher's favorites provider in three
 * steps: the standard launcher permission, then the current home app's own READ_SETTINGS
 * permission, then a fixed authority chosen by SDK level. The resulting URI is cached in AUTHORITY
 * for the life of the process.
 */
package com.dorravex.OAConnect.util;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.dorravex.OAConnect.base.ShortcutReceiver;
import com.dorravex.OAConnect.ui.LauncherSwitchActivity;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class LaucherUtil {

    /**
     * Favorites URI cached by the first isShortCutExist call; getAuthorityFromPermission never
     * returns an empty string, so it is worked out at most once per process.
     */
    private static String AUTHORITY;

    /**
     * 创建桌面快捷方式
     *
     * @param mContext
     * @param shortcutName
     */
    public static void addShortCut(Bitmap bitmap, Context mContext, String shortcutName, int type, int rid, int isShow) {
        // Legacy broadcast path; "duplicate" false asks the launcher not to add a second shortcut
        // with the same name.
        Intent send_intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        send_intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);// 名称
        send_intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);// 图标
        send_intent.putExtra("duplicate", false);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Extras read by LauncherSwitchActivity: i1 is fixed at 5 for this overload, and i2, i3
        // and i4 carry type, rid and isShow as ints.
        intent.putExtra("i1", 5);
        intent.putExtra("i2", type);
        intent.putExtra("i3", rid);
        intent.putExtra("i4", isShow);
        intent.setClass(mContext, LauncherSwitchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        send_intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);// 意图
        // 发送一个广播通知,创建快捷方式
        mContext.sendBroadcast(send_intent);
        // The toast is shown once the broadcast is sent, whether or not the launcher acts on it.
        ToastUtil.showToastShort(String.format(mContext.getString(R.string.service_send_success), shortcutName));
    }

    /**
     * 获取launcher快捷方式的uri
     *
     * @param context
     * @return
     */
    public static String getAuthorityFromPermission(Context context) {
        // Each step runs only if the previous one gave null or blank text. When the home app
        // resolves to "", the second lookup searches for ".permission.READ_SETTINGS".
        String authority = getAuthorityFromPermissionDefault(context);
        //从当前launcher中获取authority
        if (authority == null || authority.trim().equals("")) {
            String packageName = getCurrentLauncherPackageName(context);
            authority = getThirdAuthorityFromPermission(context, packageName + ".permission.READ_SETTINGS");
        }
        if (TextUtils.isEmpty(authority)) {
            // Below FROYO the first launcher authority is used, below KITKAT launcher2, and from
            // KITKAT on launcher3, so an empty authority never reaches the return.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                authority = "com.android.launcher.settings";
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                authority = "com.android.launcher2.settings";
            } else {
                authority = "com.android.launcher3.settings";
            }
        }

        return "content://"+authority+"/favorites?notify=true";
    }

    /**
     * 通过READ_SETTINGS获取系统默认的authority
     *
     * @param context
     * @return
     */
    public static String getAuthorityFromPermissionDefault(Context context) {
        return getThirdAuthorityFromPermission(context, "com.android.launcher.permission.READ_SETTINGS");
    }

    /**
     * 获取当前launcher的包名
     *
     * @param context
     * @return
     */
    public static String getCurrentLauncherPackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Resolves the default handler for the HOME intent; "" is returned when nothing resolves
        // or when the match is the "android" package.
        ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);
        if (res == null || res.activityInfo == null) {
            return "";
        }
        if (res.activityInfo.packageName.equals("android")) {
            return "";
        } else {
            return res.activityInfo.packageName;
        }
    }

    /**
     * 返回值为：authority
     *
     * @param perssion
     * @return
     */
    public static String getThirdAuthorityFromPermission(Context context, String perssion) {
        if (TextUtils.isEmpty(perssion)) {
            return "";
        }
        try {
            // Scans every installed package's providers and returns the first authority whose read
            // or write permission equals the given one and which contains ".launcher.settings".
            List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
            if (packInfos == null) {
                return "";
            }
            for (PackageInfo info : packInfos) {
                ProviderInfo[] providers = info.providers;
                if (providers != null) {
                    for (ProviderInfo provider : providers) {
                        if ((perssion.equals(provider.readPermission) || perssion.equals(provider.writePermission))
                                && !TextUtils.isEmpty(provider.authority) && provider.authority.contains(".launcher.settings")) {
                            return provider.authority;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure during the scan yields "", so the caller moves on to its next fallback.
            e.printStackTrace();
            return "";
        }
        return "";
    }


    /**
     * 判断桌面快捷方式是否存在
     *
     * @param context
     * @param title
     * @return
     */
    public static boolean isShortCutExist(Context context, String title) {
        boolean result = false;
        // A null context or an empty title gives false without touching the provider.
        if(context==null || TextUtils.isEmpty(title)){
            return result;
        }
        //获取launcher快捷方式的uri
        if (TextUtils.isEmpty(AUTHORITY)) {
            AUTHORITY = getAuthorityFromPermission(context);
            LogUtils.info("LaucherUtil--AUTHORITY===" + AUTHORITY);
        }
        final String[] PROJECTION = new String[]{"title", "iconResource"};
        final String SELECTION = "title=?";

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            if (!TextUtils.isEmpty(AUTHORITY)) {
                // Looks for rows in the favorites table whose title equals the given one exactly;
                // one or more rows means the shortcut exists.
                cursor = resolver.query(Uri.parse(AUTHORITY), PROJECTION, SELECTION, new String[]{title}, null);
                if (cursor != null && cursor.getCount() > 0) {
                    result = true;
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            // Query errors are logged and the method returns false.
            Log.e("isShortCutExist", String.valueOf(e.getMessage()), e);
        }

        return result;
    }

    /**
     * 适配8.0以上创建桌面快捷方式
     *
     * @param context
     */
    public static void addShortCut(Context context, String title, String shortId, Bitmap bitmap, int type, String rid, int isShow) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // i1 is set only for types 1, 2 and 6; any other type leaves it out.
        if (type == 1) {
            intent.putExtra("i1", 1);
        } else if (type == 2) {
            intent.putExtra("i1", 2);
        } else if (type == 6) {
            intent.putExtra("i1", 6);
        }
        intent.putExtra("i2", shortId);
        // i3 is added only when rid is non-empty, and i4 only when isShow is 0 or 1; other values
        // leave these extras out.
        if (!TextUtils.isEmpty(rid)) {
            intent.putExtra("i3", rid);
        }
        if (isShow == 1 || isShow == 0) {
            intent.putExtra("i4", isShow);
        }
        intent.setClass(context, LauncherSwitchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // shortId is also the pinned shortcut's id. If the launcher does not support pin requests,
        // nothing is created and no message is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 8.0以上适配开启桌面快捷方式
            boolean isShortcutPinnedSupported = ShortcutManagerCompat.isRequestPinShortcutSupported(context);
            if (isShortcutPinnedSupported) {
                // The PendingIntent broadcasts to ShortcutReceiver when the pin succeeds; request
                // code 0 with FLAG_UPDATE_CURRENT makes all requests share one PendingIntent.
                ShortcutManagerCompat.requestPinShortcut(context, new ShortcutInfoCompat.Builder(context, shortId).setIcon(IconCompat.createWithBitmap(bitmap)).setShortLabel(title).setIntent(intent).build(),
                        PendingIntent.getBroadcast(context, 0, new Intent(context, ShortcutReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender());
            }
        } else {
            // 创建快捷方式的具体实现
            Intent send_intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            send_intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);// 名称
            send_intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);// 图标
            send_intent.putExtra("duplicate", false);
            send_intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);// 意图
            context.sendBroadcast(send_intent);
            // The toast is shown only on this legacy path, never after a pin request.
            ToastUtil.showToastShort(String.format(context.getString(R.string.service_send_success), title));
        }
    }
}

/*
 * Unit conversions and screen sizes come from Resources.getSystem(), so they need no Context. Each
 * launch of a system screen goes through startSafely, or for the camera its own try/catch, and
 * shows a toast instead of throwing when no app handles the intent. The camera methods share one
 * global value: photoIntent creates a new file and writes its path to AppConstants.CURRENT_TOKEN
 * before the camera starts. A second photo request therefore replaces the first path.
 */
package com.dorravex.OAConnect.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.data.constants.AppConstants2;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.AppInfoUtil;

import java.io.File;
import java.util.UUID;

/**
 * Device facts (screen, model, system, ids) and the system screens the app opens (dialer, camera,
 * GPS settings, browser, package installer).
 */
public class DeviceUtil {

    /** Camera photo for a single image; the result comes back under this request code. */
    public static final int REQUEST_CAMERA = 20101;
    /** Camera photo for the batch picker (webview "choose image"). */
    public static final int REQUEST_CAMERA_BATCH = 20104;
    /** Camera photo that the webview uploads to Qiniu. */
    public static final int REQUEST_CAMERA_QINIU = 20106;

    public static int dp2px(float dp) {
        // The +0.5f rounds to nearest before the int cast truncates: 10dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(float px) {
        // Same rounding the other way: 28px at density 2.75 is 10.18, plus 0.5 is 10.68, cast to
        // 10.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float sp2px(float sp) {
        // Unlike dp2px, this also scales by the user's font size setting, and the result is left
        // unrounded as a float.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    public static int getScreenWidth() {
        // System resources, so the value is the display's and not any one activity's window.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        // Looks up the framework's own dimen by name; getIdentifier returns 0 when it is absent,
        // and then 24dp is used.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : dp2px(24);
    }

    /** Width in px of the text drawn at the given size in sp. */
    public static float getTextWidth(String text, float textSizeSp) {
        // A fresh paint with the default typeface, so the width ignores any view's own typeface.
        TextPaint paint = new TextPaint();
        paint.setTextSize(sp2px(textSizeSp));
        // A null text is measured as empty, giving 0.
        return paint.measureText(text == null ? "" : text);
    }

    public static String getMODEL() {
        return Build.MODEL;
    }

    public static String getSystemRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemSDKVersion() {
        // The SDK level as text, e.g. 29 becomes "29".
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getVersionName() {
        return AppInfoUtil.getVersionName();
    }

    /** A stable id of this install (IMEI is not readable for apps since Android 10). */
    public static String getImei() {
        String id = Settings.Secure.getString(AppContext.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Null is turned into an empty string, so callers never get null.
        return id == null ? "" : id;
    }

    public static String getUUID() {
        // A random UUID with its four dashes removed, leaving 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static boolean hasSimCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // No telephony service at all counts as no SIM.
        if (tm == null) {
            return false;
        }
        int state = tm.getSimState();
        // Only ABSENT and UNKNOWN count as missing, so a PIN-locked or not yet ready SIM counts as
        // present.
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    public static boolean isGPSOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True only when the GPS provider itself is on; network location alone gives false.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void openGPSConfig(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK lets a non-activity context, such as the application, start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startSafely(context, intent);
    }

    public static void openDial(Context context, String phone) {
        // A null phone gives "tel:", which opens the dialer empty; ACTION_DIAL only fills in the
        // number and places no call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startSafely(context, intent);
    }

    public static void openBrowser(Context context, String url) {
        // No scheme is added, so a url without one may find no handler, and startSafely then shows
        // its toast.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startSafely(context, intent);
    }

    public static void openCamera(Context context) {
        // The three context variants differ only in request code, which tells the caller's
        // onActivityResult which flow the photo belongs to.
        takePhoto(context, REQUEST_CAMERA);
    }

    /** The camera for a fragment, whose own onActivityResult gets the photo. */
    public static void openCamera(Fragment fragment) {
        // photoIntent overwrites CURRENT_TOKEN here as well, so the fragment's result handler
        // reads the path from there.
        Intent intent = photoIntent(fragment.requireContext());
        try {
            fragment.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastLong("未找到相机");
        }
    }

    public static void openCameraBatch(Context context) {
        takePhoto(context, REQUEST_CAMERA_BATCH);
    }

    public static void openQiniuCameraBatch(Context context) {
        takePhoto(context, REQUEST_CAMERA_QINIU);
    }

    /**
     * Starts the system camera writing to a new file under the temp directory; the path is kept in
     * AppConstants.CURRENT_TOKEN, where the onActivityResult of the request code reads it.
     */
    private static void takePhoto(Context context, int requestCode) {
        // A non-activity context cannot receive a result, so nothing happens, and CURRENT_TOKEN is
        // left untouched since photoIntent is not reached.
        if (!(context instanceof Activity)) {
            return;
        }
        Intent intent = photoIntent(context);
        try {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastLong("未找到相机");
        }
    }

    private static Intent photoIntent(Context context) {
        // The temp directory is created on demand, with any missing parents.
        File dir = new File(AppConstants.EXTERNAL_TEMP_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond time keeps names apart, so photos taken in different milliseconds never
        // share a file.
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // Stored before the camera starts, because the result intent need not carry the output
        // path.
        AppConstants.CURRENT_TOKEN = photo.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri(context, photo));
        // These grants let the camera app write to, and read, the content URI that FileProvider
        // hands out.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static void installApk(File apkFile) {
        Context context = AppContext.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type routes the file to the installer; the application context
        // is used, hence NEW_TASK.
        intent.setDataAndType(fileUri(context, apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startSafely(context, intent);
    }

    private static Uri fileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, AppConstants2.fileProviderAuthority, file);
        }
        return Uri.fromFile(file);
    }

    private static void startSafely(Context context, Intent intent) {
        // Every launch through here ends in a toast instead of an ActivityNotFoundException.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastLong("未找到可打开的应用");
        }
    }
}

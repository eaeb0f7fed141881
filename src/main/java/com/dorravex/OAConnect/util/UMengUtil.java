package com.dorravex.OAConnect.util;

import android.content.Context;

import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * Umeng statistics: click events, interface errors and the SDK's start. The app key comes from the
 * manifest's UMENG_APPKEY meta-data, which the SDK reads itself when none is passed.
 */
public class UMengUtil {

    private static final String CHANNEL = "umeng";

    /** Pre-initialisation before the user agrees to the privacy policy (collects nothing). */
    public static void preInit(Context context) {
        UMConfigure.preInit(context, null, CHANNEL);
    }

    /** Full initialisation after the user agreed. */
    public static void initUMAPI(Context context) {
        UMConfigure.init(context, null, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public static void onEventClick(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEventClick(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    /** Reports a failed interface call: the error code, the request's params and the detail. */
    public static void reportInterfaceError(Context context, String errorCode, JsonObject params, String detail) {
        String msg = "errorCode=" + errorCode + ";params=" + params + ";detail=" + detail;
        LogUtils.e(msg);
        MobclickAgent.reportError(context, msg);
    }

    public static void onReportError(Context context, String error) {
        MobclickAgent.reportError(context, error);
    }

    /** Logs the test device's id and mac, which the Umeng console asks for to register it. */
    public static void getTestDeviceInfo(Context context) {
        String[] info = UMConfigure.getTestDeviceInfo(context);
        if (info != null && info.length >= 2) {
            LogUtils.i("{\"device_id\":\"" + info[0] + "\",\"mac\":\"" + info[1] + "\"}");
        }
    }
}

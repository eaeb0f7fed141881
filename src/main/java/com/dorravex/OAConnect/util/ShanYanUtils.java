/*
 * Turns a login error code into user feedback. Most codes show a long toast with a localized
 * message, two open a dialog leading to system data settings, and one shows nothing. Strings come
 * from the global application context, while the dialog needs the caller's context.
 */
package com.dorravex.OAConnect.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.solvotro.yangyiniu.R;

public class ShanYanUtils {

    public static void dealError(Context context, int code, String msg) {
        // A null context, code 0 or an empty msg all fall back to the generic failure toast.
        // Beyond this check msg is never shown.
        if (context == null || code == 0 || TextUtils.isEmpty(msg)) {
            ToastUtil.showToastLong(GlobalApplication.globalContext.getString(R.string.login_shanyan_fail));
            return;
        }
        switch (code) {
            // Code 1011 produces no feedback at all.
            case 1011: // 不提示
                break;

            case 1020: // 不支持
                ToastUtil.showToastLong(GlobalApplication.globalContext.getString(R.string.login_shanyan_not_support));
                break;

            case 1010: // 关闭非蜂窝网络
                ToastUtil.showToastLong(GlobalApplication.globalContext.getString(R.string.login_shanyan_close_wifi));
                break;

            case 1008: // 未打开移动数据
                toSettingDialog(context, GlobalApplication.globalContext.getString(R.string.login_shanyan_open_mobile_data));
                break;

            case 1007: // 双卡切换移动数据
                toSettingDialog(context, GlobalApplication.globalContext.getString(R.string.login_shanyan_change_sim));
                break;

            case 1031:
                ToastUtil.showToastLong(GlobalApplication.globalContext.getString(R.string.login_shanyan_take_a_break));
                break;

            default:
                // Any code not listed gets the try-again message rather than the generic failure
                // text.
                ToastUtil.showToastLong(GlobalApplication.globalContext.getString(R.string.login_shanyan_fail_try_again));
                break;
        }
    }

    private static void toSettingDialog(Context context, String msg) {
        // context must be able to host a dialog. The positive button starts the data roaming
        // settings screen from that same context.
        new MaterialDialog.Builder(context)
                .content(msg)
                .positiveText(GlobalApplication.globalContext.getString(R.string.to_set))
                .negativeText(GlobalApplication.globalContext.getString(R.string.cancel))
                .onPositive((dialog, which) -> context.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS)))
                .show();
    }
}

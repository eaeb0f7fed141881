/*
 * Handles the result of a third-party authorization request made from ThirdAccountSettingActivity.
 * A non-empty authorization map is logged, and the platform is passed back to the activity's
 * fetchPlatformInfo for the next step. An empty or null map, or an error, shows the login-failure
 * toast. A cancel does nothing.
 */
package com.dorravex.OAConnect.ui.me.accountmanger;

import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class ThirdAccountAuthListener implements UMAuthListener {
    final ThirdAccountSettingActivity activity;

    ThirdAccountAuthListener(ThirdAccountSettingActivity thirdAccountSettingActivity) {
        this.activity = thirdAccountSettingActivity;
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        // An empty map counts as a failed login even though the SDK reported completion, so
        // fetchPlatformInfo only runs when data actually came back.
        if (map == null || map.size() <= 0) {
            ToastUtil.showToastShort(activity.getString(R.string.login_fail_warning));
        } else {
            LogUtils.i(activity.initTag() + "--authorize info:" + map.toString());
            activity.fetchPlatformInfo(share_media);
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable th) {
        // The throwable is logged only when present, but the failure toast is shown on every
        // error, with or without it.
        if (th != null) {
            LogUtils.e(activity.initTag() + th.getMessage());
        }
        ToastUtil.showToastShort(activity.getString(R.string.login_fail_warning));
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        LogUtils.i(activity.initTag() + "----doOauthVerify---onStart--");
    }
}

/*
 * Receives the platform's user-info map and hands it, with the platform, to
 * ThirdAccountSettingActivity.bindThirdAccount. A null or empty map is dropped silently, with no
 * toast, while an error logs its message and shows the login-failure toast. Start and cancel
 * events are ignored.
 */
package com.dorravex.OAConnect.ui.me.accountmanger;

import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class UserInfoAuthListener implements UMAuthListener {
    final ThirdAccountSettingActivity activity;

    UserInfoAuthListener(ThirdAccountSettingActivity thirdAccountSettingActivity) {
        this.activity = thirdAccountSettingActivity;
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        // Unlike onError, an empty result gives the user no feedback here; bindThirdAccount is
        // simply not called.
        if (map != null && map.size() > 0) {
            LogUtils.i(activity.initTag() + "--user info:" + map.toString());
            activity.bindThirdAccount(share_media, map);
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable th) {
        if (th != null) {
            LogUtils.e(activity.initTag() + th.getMessage());
        }
        ToastUtil.showToastShort(activity.getString(R.string.login_fail_warning));
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }
}

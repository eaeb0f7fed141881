/*
 * Receives a social platform's user info for NormalLoginFragment after authorization. A non-empty
 * map is logged and passed, with its platform, to postThirdPartyLogin. An empty or null map is
 * dropped silently, with no toast. Errors show the login-failure toast, while start and cancel do
 * nothing.
 */
package com.dorravex.OAConnect.ui.fragment.login;

import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class UserInfoListener implements UMAuthListener {

    final NormalLoginFragment outerFragment;

    UserInfoListener(NormalLoginFragment normalLoginFragment) {
        this.outerFragment = normalLoginFragment;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        if (map != null && map.size() > 0) {
            LogUtils.info("user info:" + map.toString());
            outerFragment.postThirdPartyLogin(share_media, map);
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        // Returns early if the fragment is detached, because getString below would throw on a
        // fragment that has no host.
        if (outerFragment.getActivity() == null || !outerFragment.isAdded()) return;
        if (throwable != null)
            LogUtils.error(outerFragment.initTag() + throwable.getMessage());
        ToastUtil.showToastShort(outerFragment.getString(R.string.login_fail_warning));
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
    }
}

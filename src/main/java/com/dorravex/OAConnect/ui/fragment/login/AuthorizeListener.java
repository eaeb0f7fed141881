/*
 * Handles the result of a social-platform authorization for NormalLoginFragment. A non-empty
 * result map means the authorization succeeded, so the fragment is asked to fetch that platform's
 * user info. An empty or null map, or an error, shows the login-failure toast. Start and cancel
 * are ignored.
 */
package com.dorravex.OAConnect.ui.fragment.login;

import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class AuthorizeListener implements UMAuthListener {

    final NormalLoginFragment outerFragment;

    AuthorizeListener(NormalLoginFragment normalLoginFragment) {
        outerFragment = normalLoginFragment;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        if (map != null && map.size() > 0) {
            LogUtils.info("authorize info:" + map.toString());
            // The platform that was just authorized is passed through, so the follow-up info
            // request targets the same platform.
            outerFragment.fetchPlatformInfo(share_media);
        } else {
            ToastUtil.showToastShort(outerFragment.getString(R.string.login_fail_warning));
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        // The error can arrive after the fragment has left its activity, and Fragment.getString
        // throws IllegalStateException when the fragment is not attached, so the method returns
        // before the toast.
        if (outerFragment.getActivity() == null || !outerFragment.isAdded()) {
            return;
        }
        if (throwable != null) {
            LogUtils.error(outerFragment.initTag() + throwable.getMessage());
        }
        ToastUtil.showToastShort(outerFragment.getString(R.string.login_fail_warning));
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
    }
}

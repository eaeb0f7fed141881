// Stand-in for Umeng share (com.umeng.socialize.UMAuthListener), not served by any registry.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Hears how a sign-in (authorize or profile fetch) with a platform went.
 */
public interface UMAuthListener {
    int ACTION_AUTHORIZE = 0;
    int ACTION_GET_PROFILE = 2;

    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}

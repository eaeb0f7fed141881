/*
 * Share callback for PostDetailsActivity: the six-argument sendShareHandler shows a success toast,
 * while the five-argument overload and callShareHttpPost do nothing.
 */
package com.dorravex.OAConnect.ui.circle;

import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.webbrowse.webinterface.ShareInterface;
import com.google.gson.JsonObject;

/**
 * webview回调
 */
class ShareResultHandler implements ShareInterface {
    final PostDetailsActivity activity;

    ShareResultHandler(PostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void sendShareHandler(int shareType, String linkUrl, String content, String title, int operateId) {
    }

    @Override
    public void sendShareHandler(int shareType, String linkUrl, String content, String title, int operateId, String imgUrl) {
        // The toast appears for every call here; shareType, linkUrl and the other arguments are
        // not read.
        ToastUtil.showToastLong("分享成功");
    }

    @Override
    public void callShareHttpPost(JsonObject object) {

    }
}

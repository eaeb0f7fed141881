/*
 * Receives share callbacks for circle posts. Only the six-argument sendShareHandler reacts, with a
 * long success toast; the five-argument overload and callShareHttpPost do nothing.
 */
package com.dorravex.OAConnect.adapter.circle2;

import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.webbrowse.webinterface.ShareInterface;
import com.google.gson.JsonObject;

class ShareResultHandler implements ShareInterface {

    final CirclePostAdapterBase host;

    ShareResultHandler(CirclePostAdapterBase host) {
        this.host = host;
    }

    @Override
    public void sendShareHandler(int shareType, String shareUrl, String objectId, String downLoadUrlAbbreviation, int contentType, String shareId) {
        // Every argument is ignored, so the same "share succeeded" toast appears for any share
        // type, URL or ID.
        ToastUtil.showToastLong("分享成功");
    }

    @Override
    public void sendShareHandler(int shareType, String shareUrl, String objectId, String downLoadUrlAbbreviation, int contentType) {

    }

    @Override
    public void callShareHttpPost(JsonObject jsonObject) {

    }
}

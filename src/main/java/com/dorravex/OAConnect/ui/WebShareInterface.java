/*
 * Share bridge for WebViewActivity. The two sendShareHandler overloads pass the share details
 * unchanged to jsManager.sendHandler and then log them. callShareHttpPost sends the given JSON as
 * a request when the user is logged in.
 */
package com.dorravex.OAConnect.ui;

import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.webbrowse.webinterface.ShareInterface;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;

class WebShareInterface implements ShareInterface {
    final WebViewActivity activity;

    WebShareInterface(WebViewActivity activity) {
        this.activity = activity;
    }

    public void sendShareHandler(int type, String title, String content, String url, int shareType) {
        this.activity.jsManager.sendHandler(type, title, content, url, shareType);
        LogUtils.info(activity.initTag() + "---shareManager--sendShareHandler---");
    }

    public void sendShareHandler(int type, String title, String content, String url, int shareType, String data) {
        this.activity.jsManager.sendHandler(type, title, content, url, shareType, data);
        LogUtils.info(activity.initTag() + "--shareManager---sendShareHandler---data:" + data);
    }

    public void callShareHttpPost(JsonObject jsonObj) {
        LogUtils.info(activity.initTag() + "--shareManager---callShareHttpPost---");
        // A logged-out user gets no request. Because request code 1 is also used by
        // WebJsInterface.callHttpPost, responses to the two cannot be told apart by code.
        if (this.activity.isLogin()) {
            this.activity.httpPost(1, null, IDataManager.getIRequest("017001",
                    2, jsonObj, null));
        }
    }
}

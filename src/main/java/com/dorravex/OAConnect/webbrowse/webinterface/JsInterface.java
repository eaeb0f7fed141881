package com.dorravex.OAConnect.webbrowse.webinterface;

import android.content.Intent;

import com.dorravex.OAConnect.model.SharePublicAccountModel;
import com.google.gson.JsonObject;

/**
 * What a web screen does for the JS bridge (TencentWebViewJSManager): run script in its page,
 * close, show the upload dialog, start a screen, share, and handle the numbered requests.
 */
public interface JsInterface {

    void callFinish();

    void callbackJsFun(String fun);

    void callHandler(int type);

    void callHandler(int type, String value);

    void callHandler(int type, String value, String fun);

    void callHandler(int type, Object value);

    void callHandler(int type, Intent value);

    void callJsShowDialog();

    void callJsDismissDialog();

    void callStartActivityForResult(Intent intent);

    void callShareModelHandler(SharePublicAccountModel model);

    void callHttpPost(JsonObject jsonObj);
}

/*
 * Base for bridges that let a WebView page call native code. Subclasses record the page's callback
 * function names by id in callbacks, build result JSON with the two getParentJson forms, route
 * each result through dispatch, and deliver it with callbackJsFun.
 */
package com.solvotro.base.web.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.solvotro.base.data.db.BaseDao;

import java.util.HashMap;

/**
 * class desc: 网页调用原生功能的桥：记录网页传来的回调函数名，结果回调给网页后移除。
 */
public abstract class JsBridgeHost extends BaseDao {

    final Activity mContext;

    private final WebView webView;

    /**
     * 回调id到网页函数名
     */
    final HashMap<String, String> callbacks = new HashMap<>();

    protected JsBridgeHost(Activity activity, WebView webView) {
        this.mContext = activity;
        this.webView = webView;
    }

    public void removeFunction(String id) {
        callbacks.remove(id);
    }

    /**
     * 调用网页函数 jsMethod(json)
     */
    public void callbackJsFun(String jsMethod, String json) {
        // The JSON goes into the script unescaped, so it must already be a valid JavaScript
        // expression: ("onResult", "{\"r\":1}") loads javascript:onResult({"r":1}).
        webView.loadUrl("javascript:" + jsMethod + "(" + json + ")");
    }

    /**
     * 失败结果：r、error、errorCode
     */
    public JsonObject getParentJson(int r, String error, String errorCode) {
        JsonObject object = new JsonObject();
        object.addProperty("r", r);
        object.addProperty("error", error);
        object.addProperty("errorCode", errorCode);
        return object;
    }

    /**
     * 成功结果：r为1，data为消息里的data
     */
    public JsonObject getParentJson(Bundle data) {
        JsonObject object = getParentJson(1, "", "");
        Object value = data.get("data");
        // The data is always sent as a string: a Bundle whose "data" is 42 gives
        // {"r":1,"error":"","errorCode":"","data":"42"}, and a missing entry gives "".
        object.addProperty("data", value == null ? "" : value.toString());
        return object;
    }

    /**
     * 按业务类型处理结果，jsMethod为要回调的网页函数
     */
    protected abstract void dispatch(int what, Bundle data, JsonObject object, String jsMethod);
}

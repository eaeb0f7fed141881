/*
 * Builds and parses the JSON envelope used by every server call. A request holds "r" (message id),
 * "v" (version) and "d", which wraps "attrs" and optional "domains". A response is read from the
 * same layout into an IResponse.
 */
package com.dorravex.OAConnect.network;

import android.text.TextUtils;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.System.jniEncryptInterface;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvotro.base.util.LogUtils;

public class IDataManager {

    /**
     * Signs the request only when a session exists: the sign is computed natively from the current
     * millisecond timestamp and the stored session id, and both go into attrs.
     */
    public static JsonObject getIRequest(String msgId, int v, JsonObject attrs,
                                         JsonObject domains) {

        JsonObject root = new JsonObject();
        root.addProperty("r", msgId);
        root.addProperty("v", v);

        JsonObject dJson = new JsonObject();
        // Replacing null gives "d" an empty attrs object. A non-null attrs object is changed in
        // place: the sign and timestamp are added to the caller's object.
        if (attrs == null)
            attrs = new JsonObject();

        String sessionId = LoginConfigDal.loadLoginConfig().getSessionId();

        // Only a masked "***" is logged, never the session id.
        LogUtils.info("IDataManager-----SessionId:" + (TextUtils.isEmpty(sessionId) ? "" : "***"));

        if (!TextUtils.isEmpty(sessionId)) {
            String timestamp = String.valueOf(System.currentTimeMillis());

            String sign = jniEncryptInterface.getInstance().jnisignToken(
                    GlobalApplication.globalContext, timestamp, sessionId);
            attrs.addProperty("sign", sign);

            attrs.addProperty("timestamp", timestamp);
        }
        dJson.add("attrs", attrs);
        // When domains is null the key is left out instead of being written as null.
        if (domains != null)
            dJson.add("domains", domains);
        root.add("d", dJson);
        return root;
    }

    /**
     * Missing keys keep the IResponse defaults, so a body without "r" still reads as r -1 with the
     * network error text. "r" is read as a string and then parsed, so both 0 and "0" give 0.
     * Non-object JSON or a non-numeric "r" throws an exception to the caller.
     */
    public static IResponse getIResponse(String dataJson) {
        IResponse iResponse = new IResponse();
        JsonObject jsonObject = null;
        jsonObject = new JsonParser().parse(dataJson).getAsJsonObject();
        if (jsonObject.has("r")) {
            iResponse.r = Integer.parseInt(jsonObject.get("r").getAsString());
        }
        if (jsonObject.has("m")) {
            iResponse.m = jsonObject.get("m").getAsString();
        }
        if (jsonObject.has("d")) {
            JsonObject dJson = jsonObject.get("d").getAsJsonObject();
            if (dJson.has("attrs")) {
                iResponse.attrs = dJson.get("attrs").getAsJsonObject();
            }
            if (dJson.has("domains")) {
                iResponse.domains = dJson.get("domains").getAsJsonObject();
            }
        }
        return iResponse;
    }

    /**
     * 登录用 不带签名
     */
    public static JsonObject getLoginIRequest(String msgId, int v, JsonObject attrs,
                                              JsonObject domains) {
        JsonObject root = new JsonObject();
        root.addProperty("r", msgId);
        root.addProperty("v", v);

        JsonObject dJson = new JsonObject();
        if (attrs == null)
            attrs = new JsonObject();

        dJson.add("attrs", attrs);
        if (domains != null)
            dJson.add("domains", domains);
        root.add("d", dJson);
        return root;
    }

}

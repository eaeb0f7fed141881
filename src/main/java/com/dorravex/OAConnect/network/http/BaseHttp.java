/*
 * Builds and posts the JSON request envelope {v, r, d: {attrs, domains}} used by the request
 * classes below, and also offers plain file download and upload. The envelope is assembled as a
 * Gson JsonObject tree, as a RequestModel, or into a caller's BaseRequestModel through
 * packageRequestParams. When a session id is stored, attrs get a sign plus the timestamp it was
 * computed from; without one the request goes out unsigned. Every post path ends in the
 * body-and-tag executePostHttp, which turns the envelope into JSON, base64-encodes it and posts it
 * to ServerConfig.zntServicesUrl.
 */
package com.dorravex.OAConnect.network.http;

import android.text.TextUtils;

import app.data.dao.LoginConfigDal;
import app.manager.CookieStore;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.network.domain.BaseRequestAttrsModel;
import com.dorravex.OAConnect.network.domain.BaseRequestDataModel;
import com.dorravex.OAConnect.network.domain.BaseRequestDomainModel;
import com.dorravex.OAConnect.network.domain.BaseRequestModel;
import com.dorravex.OAConnect.network.domain.RequestModel;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.System.Encrypt.EncrypMD5;
import com.dorravex.System.jniEncryptInterface;
import com.google.gson.JsonObject;
import com.solvotro.base.network.http.HttpUtils;
import com.solvotro.base.network.http.callback.DownloadCallback;
import com.solvotro.base.network.http.callback.HttpCallback;
import com.solvotro.base.network.http.callback.ModelCallback;
import com.solvotro.base.network.http.callback.UploadCallback;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.EncryptUtils;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.model.domain.BaseModel;

import java.io.File;

import okhttp3.MediaType;

/**
 * 基础HTTP请求类，所有HTTP请求都将继承此类
 */
public class BaseHttp {

    /**
     * Returns the MD5 of the session id, a value StringUtil.SubstringEnds derives from the device
     * UUID, a fixed literal and the timestamp, joined in that order; for sessionId "s1" and
     * timestamp "12345" the hashed text is "s1" + that device part + the literal + "12345".
     * Callers send the same timestamp beside the sign.
     */
    public static String jnisignToken(String timestamp, String sessionId){

        String MD5encryStr=com.dorravex.System.Encrypt.EncrypMD5.encryption(sessionId+com.dorravex.System.Util.StringUtil.SubstringEnds(StringUtil.getDeviceUUID(),"4")+"+-*/"+timestamp);

        return MD5encryStr;
    }

    /**
     * Adds sign and timestamp to the given object in place and returns it; with no stored session
     * id the object comes back unchanged. Signs with jnisignToken above, whereas
     * packageRequestParams uses jniEncryptInterface.
     */
    private static JsonObject getRequestAttrs(JsonObject attrsObject) {
        String SessionId= LoginConfigDal.getSessionId();
        if(!TextUtils.isEmpty(SessionId)) {
            String timestamp = String.valueOf(System.currentTimeMillis());
            String MD5encryStr = jnisignToken(timestamp, SessionId);
            attrsObject.addProperty("sign",MD5encryStr);
            attrsObject.addProperty("timestamp",timestamp);
        }
        return attrsObject;
    }

    /**
     * Model counterpart of the JsonObject version: mutates and returns the same attrs model,
     * signing only when LoginConfigDal reports a non-empty session id.
     */
    private static BaseRequestAttrsModel getRequestAttrs(BaseRequestAttrsModel model) {
        String SessionId= LoginConfigDal.getSessionId();
        if(!TextUtils.isEmpty(SessionId)) {
            String timestamp = String.valueOf(System.currentTimeMillis());
            String MD5encryStr = jnisignToken(timestamp, SessionId);
            model.setSign(MD5encryStr);
            model.setTimestamp(timestamp);
        }
        return model;
    }

    /**
     * 以JsonObject组装请求并发送
     */
    protected static <T> void executePostHttp(int version, String requestCode, JsonObject attrs, JsonObject domains, HttpCallback<T> callBack) {

        // Null attrs or domains become empty objects, so the envelope carries both keys and
        // signing has an object to add to.
        if (attrs == null) {
            attrs = new JsonObject();
        }

        if (domains == null) {
            domains = new JsonObject();
        }

        // attrs
        attrs = getRequestAttrs(attrs);

        // data
        JsonObject data = new JsonObject();
        data.add("attrs", attrs);
        data.add("domains", domains);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("v", version);
        jsonObject.addProperty("r", requestCode);
        jsonObject.add("d", data);


        // A JsonObject is not a String, so the overload below serializes it through JsonUtils; the
        // application object becomes the tag.
        BaseHttp.executePostHttp(jsonObject, AppContext.getApplication(), callBack);
    }

    protected static <T extends BaseModel> void executePostHttp(int version, String requestCode, BaseRequestAttrsModel attrs, BaseRequestDomainModel domains, Object tag, ModelCallback<T> iCallBack) {

        // Null arguments become empty models, so data gets both parts and getRequestAttrs never
        // receives null; a null tag falls back to the application object below.
        if (attrs == null) {
            attrs = new BaseRequestAttrsModel();
        }
        if (domains == null) {
            domains = new BaseRequestDomainModel();
        }

        // attrs
        attrs = getRequestAttrs(attrs);

        // data
        BaseRequestDataModel data = new BaseRequestDataModel();
        data.setAttrs(attrs);
        data.setDomains(domains);

        RequestModel requestModel = new RequestModel();
        requestModel.setV(version);
        requestModel.setR(requestCode);
        requestModel.setD(data);

        Object request = tag==null? AppContext.getApplication():tag;
        executePostHttp(requestModel,request,iCallBack);
    }

    /**
     * 使用默认tag发送请求
     */
    public static <T> void executePostHttp(T body, ModelCallback iCallBack) {
        executePostHttp(body, AppContext.getConfig().getContext(), iCallBack);
    }

    /**
     * 将请求体转为JSON并编码后发送
     */
    public static <T> void executePostHttp(T body, Object tag, HttpCallback callBack) {
        // A String body is sent as given and anything else goes through JsonUtils.toJson; the
        // resulting JSON text as a whole is base64-encoded and becomes the request content.
        String json = body.getClass() == String.class ? (String) body : JsonUtils.toJson(body);
        HttpUtils.postString()
                .url(ServerConfig.zntServicesUrl)
                .content(EncryptUtils.base64Encode(json))
                .tag(tag)
                .addHeader("User-Agent", StringUtil.getAppVersion())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(callBack);
    }

    /**
     * 组装请求参数，已登录时附加签名
     */
    public static <T extends BaseRequestModel> T packageRequestParams(T body, BaseRequestDataModel data, BaseRequestAttrsModel attrs) {

        // loadLoginConfig() must return a non-null config here. With a session id, attrs gets a
        // sign from jniEncryptInterface and its timestamp, so attrs must then be non-null; data is
        // always dereferenced below. The body passed in is mutated and returned.
        String sessionId = LoginConfigDal.loadLoginConfig().getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            String timestamp = String.valueOf(System.currentTimeMillis());
            String sign = jniEncryptInterface.getInstance().jnisignToken(AppContext.getApplication(), timestamp, sessionId);
            attrs.setSign(sign);
            attrs.setTimestamp(timestamp);
        }

        //Data
        data.setAttrs(attrs);
        body.setD(data);
        return body;
    }

    /**
     * 组装带domains的请求参数
     */
    public static <T extends BaseRequestModel> T packageRequestParams(T body, BaseRequestDataModel data, BaseRequestAttrsModel attrs, BaseModel domains) {

        // Domains are set before delegating because the delegate only sets attrs and leaves
        // domains as given.
        data.setDomains(domains);
        packageRequestParams(body, data, attrs);
        return body;
    }

    /**
     * 发送无参数的请求
     */
    public static <T extends BaseModel> void requestNoParamsHttp(int version, String requestCode, ModelCallback<T> iCallBack) {
        // domains is never set here, so data carries only the attrs.
        BaseRequestDataModel data = new BaseRequestDataModel<>();
        BaseRequestModel body = new BaseRequestModel();
        body.setV(version);
        body.setR(requestCode);
        packageRequestParams(body, data, new BaseRequestAttrsModel());
        executePostHttp(body, iCallBack);
    }

    /**
     * 发送无参数的请求
     */
    public static <T extends BaseModel> void requestNoParamsHttp(int version, String requestCode, Object tag, ModelCallback<T> iCallBack) {
        BaseRequestDataModel data = new BaseRequestDataModel<>();
        BaseRequestModel body = new BaseRequestModel();
        body.setV(version);
        body.setR(requestCode);
        packageRequestParams(body, data, new BaseRequestAttrsModel());
        executePostHttp(body, tag, iCallBack);
    }

    /**
     * 下载文件
     */
    public static void downloadFile(String fullFilepath, DownloadCallback callback) {
        // Accept-Encoding identity asks the server for the body without content coding; unlike the
        // posts, no User-Agent is added.
        HttpUtils.get()
                .url(fullFilepath)
                .addHeader("Referer", "chat.example")
                .addHeader("Accept-Encoding", "identity")
                .build()
                .execute(callback);
    }

    /**
     * 上传文件通用接口，所有文件上传都应该基于这个接口
     */
    public static void uploadFile(String fileQuality, String fileType, File file, Object tag, UploadCallback callback) {
        // A null file is only logged; the callback is not invoked, so the caller gets no failure
        // notice.
        if (file == null) {
            LogUtils.error("BaseHttp--uploadFile:  file is null");
            return;
        }
        LoginConfig loginConfig = LoginConfigDal.loadLoginConfig();
        String resType = TextUtils.isEmpty(fileType) ? "" : ("uploadSource="+ fileType);
        // For fileType "img" and fileQuality "1" the query is
        // ?tokenId=<session>&sizeType=1&uploadSource=img. fileQuality is checked only for null, so
        // "" still appends an empty sizeType, while an empty or null fileType drops uploadSource;
        // a null session id becomes the text "null".
        String url = ServerConfig.uploadPhoneUrl + "?tokenId=" + loginConfig.getSessionId() + (fileQuality == null ? "" : ("&sizeType=" + fileQuality)) + (StringUtil.notEmpty(resType) ? ("&" + resType) : "");
        // Besides tokenId in the query, the upload sends the CookieStore cookie and the
        // app-version User-Agent; the file part is named "file" and keeps the file's own name.
        HttpUtils.postFile()
                .url(url)
                .addFile("file", file.getName(), file)
                .addHeader("User-Agent", StringUtil.getAppVersion())
                .addHeader("cookie", CookieStore.getInstance().loadCookie())
                .tag(tag)
                .build()
                .execute(callback);
    }


}

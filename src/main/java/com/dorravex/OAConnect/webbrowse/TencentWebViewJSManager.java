/*
 * Receives each page command through invoke on the web view's JavaScript bridge thread. It stores
 * the page's callback name under the command in functionHash, then posts the command to jsHandler
 * so dispatch runs on the main thread. dispatch starts a screen, hands the work to a jssdk helper
 * or to the screen through JsInterface, or replies at once with sendHandler. jsHandler turns a
 * message's Bundle into the JSON reply for the callback stored under its function name. onDestroy
 * drops pending work and forgets every callback.
 */
package com.dorravex.OAConnect.webbrowse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.dorravex.OAConnect.data.ChannelTypeEnum;
import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.data.constants.CommonConstants;
import com.dorravex.OAConnect.data.constants.ResultCodes;
import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.manager.bll.upload.QiniuUploadManager;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.model.SharePublicAccountModel;
import com.dorravex.OAConnect.model.jssdk.EarsNumberJsRequest;
import com.dorravex.OAConnect.model.webview.BlueDeviceModel;
import com.dorravex.OAConnect.model.webview.VideoModel;
import com.dorravex.OAConnect.model.webview.WXPayCallBackBean;
import com.dorravex.OAConnect.qrcode.activity.CaptureActivity;
import com.dorravex.OAConnect.thirdparty.facerecognition.FaceLivenessExpActivity;
import com.dorravex.OAConnect.ui.bluetooth.BluetoothDevicesActivity;
import com.dorravex.OAConnect.ui.circle.CircleDetailsActivity;
import com.dorravex.OAConnect.ui.circle.PostDetailsActivity;
import com.dorravex.OAConnect.ui.LoginActivity;
import com.dorravex.OAConnect.ui.im.ChatActivity;
import com.dorravex.OAConnect.ui.main.MarketNewsListActivity;
import com.dorravex.OAConnect.ui.im.ShiftSendListActivity_V2;
import com.dorravex.OAConnect.ui.map.MapGeoAreaActivity;
import com.dorravex.OAConnect.ui.map.MapNavigationLocationActivity;
import com.dorravex.OAConnect.ui.note.NoteAnyTimeActivity;
import com.dorravex.OAConnect.ui.search.SearchActivity;
import com.dorravex.OAConnect.ui.wlw.B_UltrasoundGuideActivity;
import com.dorravex.OAConnect.ui.xlw.DLWPrintActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.IndustryUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.business.ChoosePhotoUtil;
import com.dorravex.OAConnect.webbrowse.caliper.WebViewCaliperManager;
import com.dorravex.OAConnect.webbrowse.manager.BaseWebViewManager;
import com.dorravex.OAConnect.webbrowse.manager.jssdk.WebViewBlueSDKJSManager;
import com.dorravex.OAConnect.webbrowse.manager.jssdk.WebViewSystemFunJSManager;
import com.dorravex.OAConnect.webbrowse.manager.jssdk.webView_Location_JSManager;
import com.dorravex.OAConnect.webbrowse.manager.jssdk.webView_OCR_JS_Manager;
import com.dorravex.OAConnect.webbrowse.manager.jssdk.webView_PublicAccount_JS_Manager;
import com.dorravex.OAConnect.webbrowse.manager.jssdk.webView_Public_JS_Manager;
import com.dorravex.OAConnect.webbrowse.webinterface.IWebViewPresenter;
import com.dorravex.OAConnect.webbrowse.webinterface.JsInterface;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.cache.contact.ContactDao;
import app.circle.data.CircleManager;
import app.data.json.PublicAccountParser;

/**
 * The oatongJSBridge of the web screens. A page calls invoke({"cmd": function, "m": callback,
 * ...}); the function runs through the jssdk helpers or the screen (JsInterface), and the reply
 * comes back through sendHandler to the page's callback as {"r", "error", "errorCode", "data"}.
 */
public class TencentWebViewJSManager extends BaseWebViewManager {

    public Context mContext;
    private final IWebViewPresenter webViewPresenter;
    private JsInterface callFunJSListener;
    private WXPayCallBackBean mWXPayCallBackBean;
    /**
     * The "param" of the last sweepQrcode, read back through getQrCodeParam; empty until then.
     */
    private String qrCodeParam = "";
    /**
     * Set by switchUserCompany and read through needSwitchCompany; nothing here clears it.
     */
    private boolean switchCompany;
    private String yzsUrl;

    private final WebViewSystemFunJSManager systemFunManager;
    /**
     * The bluetooth and caliper helpers are created on their first command and released in
     * onDestroy.
     */
    private WebViewBlueSDKJSManager blueManager;
    private WebViewCaliperManager caliperManager;

    /**
     * Runs on the main looper, so dispatch and every reply run on the UI thread, whatever thread
     * posts them.
     */
    private final Handler jsHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            // "f" names the command the reply belongs to.
            String function = b.getString("f");
            // A message whose function has no stored callback, or an empty one, is dropped without
            // a reply.
            String callback = function == null ? null : functionHash.get(function);
            if (TextUtils.isEmpty(callback)) {
                return;
            }
            // r, error and errorCode head every reply; a missing error or errorCode becomes an
            // empty string.
            JsonObject json = getParentJson(b.getInt("r"), b.getString("error"), b.getString("errorCode"));
            // Every other key in the Bundle is copied into the reply according to its type.
            for (String key : b.keySet()) {
                if ("r".equals(key) || "f".equals(key) || "error".equals(key) || "errorCode".equals(key)) {
                    continue;
                }
                Object value = b.get(key);
                if ("data".equals(key) && value instanceof String) {
                    try {
                        // A data string that parses as JSON goes in as a nested value, so the page
                        // need not parse it again; the text {"networkType":"wifi"} becomes that
                        // object.
                        json.add("data", JsonParser.parseString((String) value));
                    } catch (RuntimeException e) {
                        // Text that doesn't parse goes in unchanged, as a string.
                        json.addProperty("data", (String) value);
                    }
                } else if (value instanceof Number) {
                    json.addProperty(key, (Number) value);
                } else if (value instanceof Boolean) {
                    json.addProperty(key, (Boolean) value);
                } else if (value instanceof BlueDeviceModel || value instanceof List) {
                    // a device reading or a device list, as the page reads their fields
                    json.add(key, new Gson().toJsonTree(value));
                } else if (value != null) {
                    // Any other value goes in as its toString; a null value is left out.
                    json.addProperty(key, value.toString());
                }
            }
            callbackJsFun(callback, json.toString());
        }
    };

    public TencentWebViewJSManager(Context context, IWebViewPresenter presenter) {
        this.mContext = context;
        this.webViewPresenter = presenter;
        // The system-function helper is given this bridge's jsHandler.
        this.systemFunManager = new WebViewSystemFunJSManager(jsHandler);
    }

    @Override
    public Handler getJSHandler() {
        return jsHandler;
    }

    public IWebViewPresenter getWebViewPresenter() {
        return webViewPresenter;
    }

    public void setCallFunJSListener(JsInterface listener) {
        this.callFunJSListener = listener;
    }

    /**
     * The page's entry: {"cmd": function name, "m": callback name, other keys its data}.
     */
    @JavascriptInterface
    public void invoke(String param) {
        LogUtils.info(initTag() + "--invoke:" + param);
        final JSONObject json;
        try {
            // Malformed JSON is dropped without a reply, since no command or callback can be read
            // from it.
            json = new JSONObject(param);
        } catch (Exception e) {
            return;
        }
        final String cmd = json.optString("cmd");
        // Without a cmd, nothing is stored or run.
        if (TextUtils.isEmpty(cmd)) {
            return;
        }
        // One callback per command name. A second call of the same command before the first reply
        // replaces the callback, and both replies then go to the newer one.
        functionHash.put(cmd, json.optString("m"));
        // @JavascriptInterface calls arrive off the main thread; posting moves dispatch onto it,
        // in the order the page called.
        jsHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(cmd, json);
            }
        });
    }

    private void dispatch(String cmd, JSONObject json) {
        JSFunctionEnum function;
        try {
            // Names must match a JSFunctionEnum constant exactly; an unknown name is answered as
            // unsupported with code 404.
            function = JSFunctionEnum.valueOf(cmd);
        } catch (IllegalArgumentException e) {
            sendHandler(0, "-1", "不支持的方法", cmd, 404);
            return;
        }
        // optString gives "" when the page sends no "data", and several cases below fall back to
        // it when their own key is absent.
        String data = json.optString("data");
        switch (function) {
            case getLocation:
                webView_Location_JSManager.getInstract(mContext, this).getLocation(cmd, jsHandler);
                break;
            case measureArea:
                // the area map answers through its measureArea event; with GPS off the user is asked first
                LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                // A missing LocationManager counts as GPS on and opens the map directly.
                if (locationManager != null && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    jsHandler.post(new GpsPermissionRunnable(this, cmd));
                } else {
                    mContext.startActivity(new Intent(mContext, MapGeoAreaActivity.class));
                }
                break;
            case dlwPrintTraceCode:
                // The page's data goes in as "i1" and its count as "i2", which is 0 when absent.
                mContext.startActivity(new Intent(mContext, DLWPrintActivity.class).putExtra("i1", data).putExtra("i2", json.optInt("count")));
                break;
            case chooseImage:
                // startActivityForResult needs an Activity, so from any other context this command
                // does nothing. UploadNetImage sends this command's reply.
                if (mContext instanceof Activity) {
                    Intent pick = new Intent(Intent.ACTION_PICK);
                    pick.setType("image/*");
                    ((Activity) mContext).startActivityForResult(pick, 20102);
                }
                break;
            case batchChooseImage:
                // Up to 9 images unless the page gives a count; uploadImageList sends this
                // command's reply.
                ChoosePhotoUtil.openPhotosBatch(json.optInt("count", 9), 100);
                break;
            case uploadImage2Qiniu:
                // Same picker under request code 20107; uploadImageQiNiuList uploads the result
                // and answers this command.
                ChoosePhotoUtil.openPhotosBatch(json.optInt("count", 9), 20107);
                break;
            case getVoiceText:
                // 60 seconds when the page gives no length.
                jsHandler.post(new VoiceRecordRunnable(this, json.optInt("seconds", 60), cmd));
                break;
            case closeWinConfirm:
                if (callFunJSListener != null) {
                    Intent confirm = new Intent();
                    confirm.putExtra("tips", json.optString("tips"));
                    confirm.putExtra("positiveBtn", json.optString("positiveBtn"));
                    confirm.putExtra("negativeBtn", json.optString("negativeBtn"));
                    confirm.putExtra("confirmType", json.optInt("confirmType"));
                    // The screen's handler for 19240 gets the page's tip and button texts.
                    callFunJSListener.callHandler(19240, confirm);
                }
                break;
            case fingerprintCheck:
                if (callFunJSListener != null) {
                    Intent check = new Intent();
                    check.putExtra("checkType", json.optInt("checkType"));
                    check.putExtra("businessName", json.optString("businessName"));
                    callFunJSListener.callHandler(20035, check);
                }
                break;
            case jsUserinfo:
                webView_PublicAccount_JS_Manager.getInstract(mContext).jsUserinfo(data);
                break;
            case jsPublicAccountinfo:
                webView_PublicAccount_JS_Manager.getInstract(mContext).jsPublicAccountinfo(data);
                break;
            case jsWebId:
                webView_PublicAccount_JS_Manager.getInstract(mContext).jsWebId();
                break;
            case jsWebToInfoChatPublic:
                webView_PublicAccount_JS_Manager.getInstract(mContext).jsWebToInfoChatPublic(
                        json.optString("publicId"), json.optString("publicName"), json.optString("publicIcon"));
                break;
            case jsWebToRecordChatPublic:
                webView_PublicAccount_JS_Manager.getInstract(mContext).jsWebToRecordChatPublic(
                        json.optString("publicId"), json.optString("publicName"), json.optString("publicIcon"));
                break;
            case jsToPublicAccountChat:
                ToPublicChat(data);
                break;
            case jsToPersonChat:
                toPersonChat(cmd, json);
                break;
            case openNativePage:
                // The screen code comes from "page", falling back to "data".
                openNativePage(cmd, json.optString("page", data));
                break;
            case jsRescan:
                webView_OCR_JS_Manager.getInstract(mContext).jsRescan();
                break;
            case jsLogin:
                webView_OCR_JS_Manager.getInstract(mContext).jsLogin();
                break;
            case toLogin:
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                break;
            case jsLogout:
                webView_OCR_JS_Manager.getInstract(mContext).jsLogout();
                break;
            case jsBack:
            case closeWin:
                // jsBack and closeWin share one action, as do zntLogOut and logOut below.
                webView_Public_JS_Manager.getInstract(mContext).jsBack();
                break;
            case zntLogOut:
            case logOut:
                webView_Public_JS_Manager.getInstract(mContext).jsZntLogOut(json.optString("message"));
                break;
            case jsReload:
                // The presenter reloads the page; no reply is sent.
                if (webViewPresenter != null) webViewPresenter.webViewLoadUrl("javascript:window.location.reload()");
                break;
            case showToast:
                ToastUtil.showToastShort(json.optString("message", data));
                // showToast sends no reply; removeFunction is called for its command.
                removeFunction(cmd);
                break;
            case jsShareNet:
                if (callFunJSListener != null) {
                    SharePublicAccountModel model = pageLink(json);
                    try {
                        // A channel name that isn't in ChannelTypeEnum falls back to ALL, as does
                        // a missing one.
                        model.setChannel(ChannelTypeEnum.valueOf(json.optString("channel", "ALL")));
                    } catch (IllegalArgumentException e) {
                        model.setChannel(ChannelTypeEnum.ALL);
                    }
                    callFunJSListener.callShareModelHandler(model);
                }
                break;
            case commentArticles:
                if (callFunJSListener != null) callFunJSListener.callHandler(15, json.optString("isComment"), json.optString("m"));
                break;
            case replayComment:
                if (callFunJSListener != null) callFunJSListener.callHandler(16, data, json.optString("m"));
                break;
            case showPublicEntrance:
                if (callFunJSListener != null) callFunJSListener.callHandler(19212, data);
                break;
            case openZjsWin:
                // the pig trade map (ZJS) in place of the page: its listeners take 19223 with the page's data
                if (callFunJSListener != null) callFunJSListener.callHandler(19223, data);
                break;
            case closeZjsWin:
                // back from the pig trade map: the screen's 19225 loads the page's url and closes the map
                if (callFunJSListener != null) callFunJSListener.callHandler(19225, json.optString("url", data));
                break;
            case openH5Win:
                // The page's "url" opens in a new web screen, with "data" as the fallback.
                WebViewUtil.toWebViewActivity(json.optString("url", data), mContext);
                break;
            case jsMakeCall:
                // The number comes from "phone", falling back to "data".
                DeviceUtil.openDial(mContext, json.optString("phone", data));
                break;
            case getNetworkType:
                sendNetworkType(cmd);
                break;
            case poiNavi:
                mContext.startActivity(new Intent(mContext, MapNavigationLocationActivity.class).putExtra("lat", json.optString("lat"))
                        .putExtra("lon", json.optString("lon")).putExtra("poiname", json.optString("poiname")));
                break;
            case browseImage:
                browseImage(json);
                break;
            case openCircleById:
                mContext.startActivity(new Intent(mContext, CircleDetailsActivity.class).putExtra("i1", json.optString("circleId", data)));
                break;
            case openNewsList:
                mContext.startActivity(new Intent(mContext, MarketNewsListActivity.class));
                break;
            case openNoteAnyTime:
                // Opens the note screen for "archiveId", falling back to "data", with note type 0.
                mContext.startActivity(new Intent(mContext, NoteAnyTimeActivity.class)
                        .putExtra("archiveId", json.optString("archiveId", data)).putExtra("intent_note_type_key", 0));
                break;
            case openSearchPage:
                openSearchPage(json.optString("farmId"));
                break;
            case zntShareToCircle:
                shareToCircle(json);
                break;
            case uploadVideo2Qiniu:
                if (callFunJSListener != null) {
                    VideoModel video = new VideoModel();
                    video.bucket = json.optString("bucket");
                    video.fileName = json.optString("fileName");
                    video.queueName = json.optString("queueName");
                    // The screen's handler for 19120 gets the bucket, file name and queue name;
                    // dealWithVideoInfo answers under the same code.
                    callFunJSListener.callHandler(19120, video);
                }
                break;
            case payWX4JRCashier:
            case payCallBankABC:
                // payments are a stand-in here (no WeChat Pay or bank app): always not paid
                sendHandler(0, "-1", "未支付", cmd, 20040);
                break;
            case switchUserCompany:
                // Only remembered here. The screen reads it through needSwitchCompany, and the
                // page is told at once that the request succeeded.
                switchCompany = true;
                sendHandler(1, "", "", cmd, 20030);
                break;
            case sweepQrcode:
                qrCodeParam = json.optString("param");
                // the scanner answers the screen with the code (209, "i1"), which hands it to the page
                if (callFunJSListener != null) callFunJSListener.callStartActivityForResult(new Intent(mContext, CaptureActivity.class).putExtra("from", 1));
                break;
            case sendToContact:
                sendToContact(json);
                break;
            case wlwV2DeviceDataListener:
                // the page's listener: device readings reach it through the screen's BlueToothDeviceEvent, a caliper's through its connection
                break;
            case openCirclePostInfo:
                mContext.startActivity(new Intent(mContext, PostDetailsActivity.class).putExtra("postId", json.optString("postId")));
                break;
            case livenessDetect:
                if (callFunJSListener != null) callFunJSListener.callStartActivityForResult(new Intent(mContext, FaceLivenessExpActivity.class));
                break;
            case wlwV2ScanBluetoothDevices:
            case wlwV2ConnectDevices:
            case wlwV2DisconnectDevices:
                // The caliper helper takes a FragmentActivity, so mContext must be one for these
                // commands; it is created once and reused.
                if (caliperManager == null) caliperManager = new WebViewCaliperManager((FragmentActivity) mContext, this);
                // optJSONObject gives null when "data" is absent or not an object.
                caliperManager.doCaliperBusiness(cmd, json.optJSONObject("data"));
                break;
            case getBluetoothStatus:
                systemFunManager.getBluetoothStatus(cmd);
                break;
            case openBluetooth:
                systemFunManager.openBluetooth(cmd);
                break;
            case wlwSnpGetConnectedBluetoothDevices:
            case wlwSnpScanBluetoothDevices:
            case wlwSnpCancelScan:
            case wlwSnpConnectDevice:
            case wlwSnpDisconnectDevice:
            case wlwSnpSmartBlueDataListener:
            case wlwSnpSmartVusKit:
            case wlwSnpSmartUnNormalDisconnectListener:
                // The same helper, with this bridge's jsHandler, serves every wlwSnp command until
                // onDestroy.
                if (blueManager == null) blueManager = new WebViewBlueSDKJSManager(jsHandler);
                blueManager.doBlueKit(cmd, json.optJSONObject("data"), mContext, callFunJSListener);
                break;
            default:
                // JSFunctionEnum names that have no case here get the same unsupported reply as
                // unknown names.
                sendHandler(0, "-1", "不支持的方法", cmd, 404);
                break;
        }
    }

    /**
     * Runs the page's callback function with the reply.
     */
    public void callbackJsFun(String fun, String json) {
        if (TextUtils.isEmpty(fun)) {
            return;
        }
        // The reply JSON becomes the call's argument: callback "onDone" with {"r":1} gives
        // javascript:onDone({"r":1}).
        String script = "javascript:" + fun + "(" + json + ")";
        // The screen's listener runs the script when one is set; otherwise the presenter loads it
        // as a URL. With neither, the reply is lost.
        if (callFunJSListener != null) {
            callFunJSListener.callbackJsFun(script);
        } else if (webViewPresenter != null) {
            webViewPresenter.webViewLoadUrl(script);
        }
    }

    public JsonObject getParentJson(int r, String error, String errorCode) {
        JsonObject json = new JsonObject();
        json.addProperty("r", r);
        json.addProperty("error", error == null ? "" : error);
        json.addProperty("errorCode", errorCode == null ? "" : errorCode);
        return json;
    }

    /**
     * Opens the 1:1 chat with the page's "jid", or with the stored contact of its "archiveId".
     */
    private void toPersonChat(String cmd, JSONObject json) {
        String jid = json.optString("jid");
        // A given jid wins. archiveId is only looked up when jid is empty, and an unknown contact
        // leaves jid empty.
        if (TextUtils.isEmpty(jid) && !TextUtils.isEmpty(json.optString("archiveId"))) {
            Contacts_Model contact = ContactDao.getInstance().findByArchiveId(json.optString("archiveId"));
            jid = contact == null ? "" : contact.getJid();
        }
        if (TextUtils.isEmpty(jid)) {
            // Answered with 19014 either way, with r 0 when no chat can be opened.
            sendHandler(0, "-1", "联系人不存在", cmd, 19014);
            return;
        }
        Intent chat = new Intent(mContext, ChatActivity.class);
        chat.putExtra("toJid", jid);
        mContext.startActivity(chat);
        sendHandler(1, "", "", cmd, 19014);
    }

    /**
     * Opens a built-in screen by its code, as the home app grid does (native_znbc,
     * native_bluetooth_device); other codes are answered as unsupported.
     */
    private void openNativePage(String cmd, String page) {
        // Only the two constant codes map to a screen; any other code, an empty one included,
        // gives null.
        Class<?> screen = CommonConstants.nativeZnbc.equals(page) ? B_UltrasoundGuideActivity.class
                : CommonConstants.nativeBluetoothDevice.equals(page) ? BluetoothDevicesActivity.class : null;
        if (screen == null) {
            sendHandler(0, "-1", "不支持的页面", cmd, 20036);
            return;
        }
        mContext.startActivity(new Intent(mContext, screen));
        sendHandler(1, "", "", cmd, 20036);
    }

    /** getNetworkType: the app's network state as {"networkType": "wifi", "mobile" or "none"}. */
    private void sendNetworkType(String cmd) {
        NetworkState state = NetworkState.getInstance();
        JsonObject type = new JsonObject();
        // Wi-Fi is checked first; any other connection reports "mobile", and no connection reports
        // "none".
        type.addProperty("networkType", state.isWifi() ? "wifi" : state.isConnected() ? "mobile" : "none");
        sendHandler(1, "", "", cmd, 20037, type.toString());
    }

    /** browseImage: the big-image screen with the page's imgList, opened at imagePosition. */
    private void browseImage(JSONObject json) {
        JSONArray images = json.optJSONArray("imgList");
        List<String> urls = new ArrayList<>();
        // A missing imgList gives an empty list.
        for (int i = 0; images != null && i < images.length(); i++) {
            urls.add(images.optString(i));
        }
        // The position is passed on as a string, "0" when the page gives none.
        WebViewUtil.toBrowseImage(mContext, json.optString("imagePosition", "0"), urls);
    }

    /** openSearchPage: the global search as a page opens it, which also searches the ear numbers of its farm. */
    private void openSearchPage(String farmId) {
        EarsNumberJsRequest request = new EarsNumberJsRequest();
        request.farmId = farmId;
        // The "i1" list names the kinds searched; the farm id travels inside the
        // EarsNumberJsRequest.
        mContext.startActivity(new Intent(mContext, SearchActivity.class).putExtra("from", "SEARCH_ALL_FROM_H5")
                .putExtra("i1", "product,shop,answer,expert,disease,news").putExtra(AppConstants.EARS_SEARCH_DATA, request));
    }

    /** zntShareToCircle: the page's link into a circle, as the web screens share one (a link share, type 3). */
    private void shareToCircle(JSONObject json) {
        SharePublicAccountModel model = pageLink(json);
        model.setShareType(3);
        // A link without an image uses the industry's icon.
        if (TextUtils.isEmpty(model.getimgurl())) model.setimgurl(IndustryUtil.getIndustryIconUrl());
        CircleManager.getInstance().shareToCircle(mContext, model);
    }

    /**
     * Opens the forward picker with the page's link (title, content, url, imgurl) as a forwarded
     * card; it answers the screen with 210 and "from" (1 sent, 0 left), which the page gets.
     */
    private void sendToContact(JSONObject json) {
        SharePublicAccountModel model = pageLink(json);
        Intent shift = new Intent(mContext, ShiftSendListActivity_V2.class);
        shift.putExtra("from", 1);
        // The model is turned into the forwarding JSON that the chat uses for a forwarded card.
        shift.putExtra("keyShiftContent", PublicAccountParser.getInstance().buildForwardingJson(model));
        shift.putExtra("keyShifType", NxinChatMessageTypeEnum.json.toString());
        // Without a screen listener, the picker is not opened.
        if (callFunJSListener != null) callFunJSListener.callStartActivityForResult(shift);
    }

    /** The link a page hands over: its title, content, url and imgurl. */
    private static SharePublicAccountModel pageLink(JSONObject json) {
        SharePublicAccountModel model = new SharePublicAccountModel();
        // Absent keys become empty strings, not null.
        model.settitle(json.optString("title"));
        model.setcontent(json.optString("content"));
        model.seturl(json.optString("url"));
        model.setimgurl(json.optString("imgurl"));
        return model;
    }

    public void ToPublicChat(String accountId) {
        // Opens the account the same way jsPublicAccountinfo does, with the page's "data" as its
        // id.
        webView_PublicAccount_JS_Manager.getInstract(mContext).jsPublicAccountinfo(accountId);
    }

    /** Lets the page's uploadVideo2Qiniu pick a video; the screen answers in onActivityResult. */
    public void openMedia() {
        if (callFunJSListener != null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            callFunJSListener.callStartActivityForResult(intent);
        }
    }

    public void dealWithVideoInfo(String path) {
        // This overload answers under uploadVideo2Qiniu.
        dealWithVideoInfo(path, JSFunctionEnum.uploadVideo2Qiniu.toString());
    }

    public void dealWithVideoInfo(Uri uri) {
        // A null Uri becomes a null path, which is answered as nothing picked.
        dealWithVideoInfo(uri == null ? null : uri.toString());
    }

    public void dealWithVideoInfo(String path, String function) {
        if (TextUtils.isEmpty(path)) {
            // An empty path is answered with r 0, code 19120 and empty data under the given
            // function name.
            sendHandler(0, "-1", "没有选取媒体", function, 19120, "");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("path", path);
        // The path goes back to the page as {"path": ...} under code 19120.
        sendHandler(1, "", "", function, 19120, data.toString());
    }

    public void UploadNetImage(Uri uri) {
        // No image picked gives a failure reply with code 19001.
        if (uri == null) {
            sendHandler(0, "-1", "没有选取图片", JSFunctionEnum.chooseImage.toString(), 19001, "");
            return;
        }
        JsonArray images = new JsonArray();
        // The single image goes in a one-element JSON array, matching the shape of the batch
        // replies.
        images.add(uri.toString());
        sendHandler(1, "", "", JSFunctionEnum.chooseImage.toString(), 19001, images.toString());
    }

    public void uploadImageList(List<String> urls) {
        // The picked paths go to the page unchanged as a JSON array, with no upload.
        sendHandler(1, "", "", JSFunctionEnum.batchChooseImage.toString(), 19230, toArray(urls));
    }

    /**
     * Uploads the picked images to Qiniu (with a token from 025008) and answers the page with their
     * addresses, in the order picked, once every upload has answered.
     */
    public void uploadImageQiNiuList(final List<String> paths) {
        final String function = JSFunctionEnum.uploadImage2Qiniu.toString();
        // An empty or null list fails at once with code 20002.
        if (paths == null || paths.isEmpty()) {
            sendHandler(0, "-1", "没有选取图片", function, 20002);
            return;
        }
        final QiniuUploadManager uploader = QiniuUploadManager.getInstance(mContext);
        // Uploads start only once a token arrives; an empty token fails the whole batch.
        uploader.requestToken(new QiniuUploadManager.UploadTokenCallback() {
            @Override
            public void getTokenStr(String token) {
                if (TextUtils.isEmpty(token)) {
                    sendHandler(0, "-1", "上传失败", function, 20002);
                    return;
                }
                // One slot per path keeps each address at its picked position, whatever order the
                // uploads finish in.
                final String[] urls = new String[paths.size()];
                // A one-element array lets the anonymous callbacks share and change the count.
                final int[] answered = {0};
                for (int i = 0; i < paths.size(); i++) {
                    final int index = i;
                    uploader.uploadFile(paths.get(i), token, null, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // A failed upload, or a response without "key", leaves its slot null.
                            if (info.isOK() && response != null && response.has("key")) {
                                // The address is the files host followed by the stored key.
                                urls[index] = ServerConfig.mobileFilesHost + response.optString("key");
                            }
                            // Every callback except the last to arrive stops here, so only the
                            // final answer sends the reply.
                            if (++answered[0] < urls.length) {
                                return;
                            }
                            // One empty slot fails the batch. With three images where the second
                            // fails, the page gets r 0 and no addresses once the third has
                            // answered.
                            for (String url : urls) {
                                if (url == null) {
                                    sendHandler(0, "-1", "上传失败", function, 20002);
                                    return;
                                }
                            }
                            sendHandler(1, "", "", function, 20002, toArray(Arrays.asList(urls)));
                        }
                    });
                }
            }
        }, "");
    }

    public void uploadImageQiNiuList(Uri uri) {
        // Only the path part of the Uri is used; a null Uri is answered as nothing picked.
        uploadImageQiNiuList(uri == null ? null : Collections.singletonList(uri.getPath()));
    }

    private static String toArray(List<String> urls) {
        JsonArray images = new JsonArray();
        // A null list gives an empty JSON array.
        if (urls != null) {
            for (String url : urls) images.add(url);
        }
        return images.toString();
    }

    public String getQrCodeParam() {
        return qrCodeParam;
    }

    public boolean needSwitchCompany() {
        return switchCompany;
    }

    public WXPayCallBackBean getmWXPayCallBackBean() {
        return mWXPayCallBackBean;
    }

    public void setmWXPayCallBackBean(WXPayCallBackBean bean) {
        this.mWXPayCallBackBean = bean;
    }

    public void initYzsObject(String url) {
        this.yzsUrl = url;
    }

    /** The face check (FaceLivenessExpActivity, livenessDetect) answers the page with its faceResult, faceMessage and faceImage. */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the face check's result code with data is handled; returning false leaves other
        // results to the caller.
        if (resultCode != ResultCodes.CODE_3004 || data == null) {
            return false;
        }
        boolean success = data.getBooleanExtra("faceResult", false);
        // All the result's extras go into the reply; faceMessage becomes the error text only on
        // failure.
        sendHandler(success ? 1 : 0, success ? "" : "-1", success ? "" : data.getStringExtra("faceMessage"),
                JSFunctionEnum.livenessDetect.toString(), ResultCodes.CODE_3004, data.getExtras());
        return true;
    }

    @Override
    public boolean onDestroy() {
        // Drops queued commands and replies, so nothing posted before destroy reaches the page
        // afterwards.
        jsHandler.removeCallbacksAndMessages(null);
        if (blueManager != null) blueManager.deregisterBlueObserver();
        if (caliperManager != null) caliperManager.onDestroy();
        // With the callbacks forgotten, any late reply finds none and is dropped.
        functionHash.clear();
        return false;
    }
}

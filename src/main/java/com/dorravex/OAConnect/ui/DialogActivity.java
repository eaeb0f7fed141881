/*
 * Shows the page at the URL from the launching intent in a transparent WebView and lets that page
 * ask for a password or fingerprint check through a JavaScript interface named oatongJSBridge. The
 * bridge stores the page's callback name, reads checkType and businessName, and passes them to
 * ApprovalManager. A FingerprintOpenSuccessEvent on the EventBus repeats the same check after
 * closing the password dialog. Results, errors and UI requests from the page are not applied here;
 * they are packed into Messages with a numeric what code and sent to a DialogHandler. onCreate
 * registers with the EventBus, and onDestroy unregisters and releases the approval manager.
 */
package com.dorravex.OAConnect.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dorravex.OAConnect.common.biometricprompt.ApprovalManager;
import com.dorravex.OAConnect.model.eventbus.domain.FingerprintOpenSuccessEvent;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.webbrowse.JSFunctionEnum;
import com.dorravex.OAConnect.webbrowse.manager.webView_Config_Manager;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 仿 webview activity 在dialog
 */
public class DialogActivity extends Activity {

    /**
     * Read from the intent extra "i1" in onCreate; used both for the cookie sync and for loadUrl.
     */
    private String url;
    WebView webView;
    private ProgressBar progressBar;
    /**
     * Maps a bridge command to the callback name m that the page sent with it; in this class only
     * the fingerprintCheck command ever reaches the put.
     */
    HashMap<String, String> callbackParams = new HashMap<>();
    Context context;
    private ApprovalManager approvalManager;
    /**
     * The last checkType and businessName sent by the page, kept so the fingerprint event can
     * repeat the same check; they stay 0 and "" until a request carries them.
     */
    private int checkType = 0;
    private String businessName = "";

    @SuppressLint("HandlerLeak")
    Handler handler = new DialogHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Registration is what lets onEventMainThread receive FingerprintOpenSuccessEvent; it is
        // balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        context = this;
        url = getIntent().getStringExtra("i1");
        webView = (WebView) findViewById(com.umeng.R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        initWebView();
        initApprovalManager();
    }

    @Override
    public void onDestroy() {
        hideProgress();
        EventBus.getDefault().unregister(this);
        if (approvalManager != null) {
            approvalManager.release();
        }
        super.onDestroy();
    }

    /**
     * Found by greenrobot EventBus through its onEventMainThread name and run on the main thread;
     * it closes any open password dialog, then reruns the check with the stored checkType and
     * businessName.
     */
    public void onEventMainThread(FingerprintOpenSuccessEvent event) {
        if (event == null) {
            return;
        }

        if (approvalManager != null) {
            approvalManager.dismissPasswordDialog();
        }

        approvalManager.checkPassword(checkType, businessName);
    }

    private void initApprovalManager() {
        approvalManager = new ApprovalManager(this);
        approvalManager.setOnApprovalCallback(new DialogApprovalCallback(this));
    }

    private void initWebView() {
        // Cookies are synced for the same url before loadUrl below, so the first request already
        // carries them.
        webView_Config_Manager.webviewSyncCookie(url, webView);
        webView.getSettings().setJavaScriptEnabled(true);    //支持js
        // Puts the app version and a slash in front of the WebView's own agent string, so the
        // server can read the version first.
        webView.getSettings().setUserAgentString(StringUtil.getAppVersion() + "/" + webView.getSettings().getUserAgentString());
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); //缓存
        webView.setBackgroundColor(Color.TRANSPARENT);//去除webview白色背景
        //支持缓存
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAllowFileAccess(false);

        // When offline the page is never loaded and only a toast is shown, but the clients and the
        // bridge below are still installed.
        if (NetworkState.getInstance().isConnected()) {
            webView.loadUrl(url);
        } else {
            ToastUtil.showToastShort("您的网络出错了");
        }

        webView.setWebChromeClient(new DialogWebChromeClient(this));
        webView.setWebViewClient(new DialogWebViewClient(this));
        // Page scripts reach JsBridge as window.oatongJSBridge; the three removals that follow
        // only drop interfaces under those exact names.
        webView.addJavascriptInterface(new JsBridge(), "oatongJSBridge");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal"); //移除漏洞接口
    }

    /**
     * showProgress and hideProgress swap which of the WebView and the bar is visible, so the page
     * is hidden while the bar shows.
     */
    public void showProgress() {
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        webView.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.GONE);
    }

    /**
     * 执行js传递回来的函数
     */
    void callJsFunction(String callback, String param) {
        // JSONObject.quote wraps both values in double quotes and escapes them, so callback cb and
        // param ok give javascript:znt.fn["cb"]("ok"). The pattern "\\\\n" matches a backslash
        // followed by n in text that is already escaped, not a real newline. The string is sent as
        // what 5 in obj. A null param throws inside the try, so only a stack trace is printed and
        // no message is sent.
        try {
            //replaceAll 替换 \n 和 \r  用于回调js函数时候空格和回车进行转义
            String call = "javascript:znt.fn[" + JSONObject.quote(callback) + "](" + JSONObject.quote(param.replaceAll("\\\\n", "。").replaceAll("\\\\r", "。")) + ")";
            Message message = Message.obtain();
            message.what = 5;
            message.obj = call;
            handler.sendMessage(message);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Result shape: {"code":returnCode,"error":{"errorCode":errorCode,"msg":error}}.
     */
    final JsonObject buildErrorJson(int returnCode, String error, String errorCode) {
        JsonObject json = new JsonObject();
        json.addProperty("code", returnCode);

        JsonObject errorJson = new JsonObject();//因为js返回对象，所以需要进行转成json
        errorJson.addProperty("errorCode", errorCode);
        errorJson.addProperty("msg", error);

        json.add("error", errorJson);
        return json;
    }

    /**
     * Builds the same shape as buildErrorJson from a Bundle filled by sendResult, putResultAndSend
     * or sendError; any missing key falls back to 0 or "".
     */
    final JsonObject bundleToJson(Bundle bundle) {
        int r = 0;
        String error = "";
        String errorCode = "";

        if (bundle.get("r") != null) {
            r = bundle.getInt("r", 0);
        }
        if (bundle.get("error") != null) {
            error = bundle.get("error").toString();
        }
        if (bundle.get("errorCode") != null) {
            errorCode = bundle.get("errorCode").toString();
        }

        JsonObject json = new JsonObject();
        json.addProperty("code", r);

        JsonObject errorJson = new JsonObject();//因为js返回对象，所以需要进行转成json
        errorJson.addProperty("errorCode", errorCode);
        errorJson.addProperty("msg", error);

        json.add("error", errorJson);
        return json;
    }

    /**
     * 发送通知给js页面进行成功回调
     */
    public void sendResult(int ret, String errorCode, String error, String method, int what, String map) {
        // Uses the keys bundleToJson reads, plus f for the JS method name and data for the payload
        // string.
        Bundle b = new Bundle();
        b.putString("error", error);
        b.putString("errorCode", errorCode);
        b.putInt("r", ret);
        b.putString("f", method);
        b.putString("data", map);

        sendBundleMessage(what, b);
    }

    /**
     * Writes into the caller's bundle, so any keys the caller put there earlier travel with the
     * result.
     */
    void putResultAndSend(int ret, String errorCode, String error, String method, int what, Bundle bundle) {
        bundle.putString("error", error);
        bundle.putString("errorCode", errorCode);
        bundle.putInt("r", ret);
        bundle.putString("f", method);

        sendBundleMessage(what, bundle);
    }

    private void sendError(int ret, String errorCode, String error, String method, int what) {
        Bundle b = new Bundle();
        b.putString("errorCode", errorCode);
        b.putString("error", error);
        b.putInt("r", ret);
        b.putString("f", method);
        sendBundleMessage(what, b);
    }

    private void sendBundleMessage(int what, Bundle bundle) {

        // obtainMessage takes a pooled Message already targeted at this handler.
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.setData(bundle);
        handler.sendMessage(msg);

    }

    /**
     * WebView calls these methods off the main thread. Except for invoke, each one only logs and
     * posts a what code (3, 0, 2, 1, 4) for DialogHandler to act on.
     */
    class JsBridge {

        @JavascriptInterface
        public void invoke(String response) {
            // Starts empty, so an error thrown before cmd is parsed reports "" as the method.
            String cmd = "";
            try {
                // Expects JSON such as
                // {"m":"cb","cmd":"fingerprintCheck","checkType":1,"businessName":"x"}. A missing
                // m or cmd throws JSONException, which leads to error "-1" with what 10002. Any
                // other cmd is ignored silently.
                JSONObject json = new JSONObject(response);
                String m = json.getString("m");
                cmd = json.getString("cmd");
                if (!JSFunctionEnum.fingerprintCheck.toString().equals(cmd)) {
                    return;//如果不需要执行就直接返回
                }
                callbackParams.put(cmd, m);

                // Both fields are optional; if a field is absent, the value from the previous
                // request stays in use.
                if (json.has("checkType")) {
                    checkType = json.getInt("checkType");
                }

                if (json.has("businessName")) {
                    businessName = json.getString("businessName");
                }

                approvalManager.checkPassword(checkType, businessName);
            } catch (Exception e) {
                e.printStackTrace();
                sendError(0, "-1", StringUtil.getResurcesString(R.string.js_location_error_6), cmd, 10002);
            }
        }

        @JavascriptInterface
        public void jsAllCloseDialog() {  //关闭所有ui
            LogUtils.i("jsAllCloseDialog");
            handler.sendEmptyMessage(3);
        }

        @JavascriptInterface
        public void jsDialogClose() {  //关闭dialog
            LogUtils.i("jsDialogClose");
            handler.sendEmptyMessage(0);
        }

        @JavascriptInterface
        public void jsProgressClose() {
            LogUtils.i("jsProgressClose");
            handler.sendEmptyMessage(2);
        }

        @JavascriptInterface
        public void jsProgressOpen() {
            LogUtils.i("jsProgressOpen");
            handler.sendEmptyMessage(1);
        }

        @JavascriptInterface
        public void jsToastShow(String toastStr) {
            LogUtils.i("jsToastShow");
            Message message = new Message();
            message.obj = toastStr;
            message.what = 4;
            handler.sendMessage(message);
        }
    }

}

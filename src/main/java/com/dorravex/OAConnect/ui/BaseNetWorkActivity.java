/*
 * Base for screens that post JSON to the server with OkHttp and handle replies in networkCallBack.
 * httpPost can show a loading dialog through onPreExecute, sends the Base64-encoded JSON, and
 * records the Call under its integer code in taskMap. onPostExecute closes the dialog only if the
 * same code opened it, then routes the reply. onDestroy cancels every tracked call.
 */
package com.dorravex.OAConnect.ui;

import android.text.TextUtils;

import app.manager.LogoutManager;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.util.MyLogUtil;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.UMengUtil;
import com.google.gson.JsonObject;
import com.solvotro.base.network.http.OkHttpManager;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.view.dialog.LoadingDialog;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class BaseNetWorkActivity extends BaseActivity {
    protected static final int REQUEST_CODE_1 = 1;
    protected static final int REQUEST_CODE_2 = 2;
    protected static final int REQUEST_CODE_3 = 3;
    protected static final int REQUEST_CODE_4 = 4;
    protected static final int REQUEST_CODE_5 = 5;
    protected static final int REQUEST_CODE_6 = 6;
    protected static final int REQUEST_CODE_7 = 7;
    protected static final int REQUEST_CODE_8 = 8;
    protected static final int REQUEST_CODE_9 = 9;
    protected static final int REQUEST_CODE_10 = 10;
    protected static final int REQUEST_CODE_100 = 100;
    protected static final int REQUEST_CAR_LOCATION = 101;
    protected static final int REQUEST_SYNCHRONIZED_DATA = 102;
    protected LoadingDialog mProgressDialog;
    /**
     * Holds the code of the request whose loading dialog is showing. onPreExecute sets it, and
     * onPostExecute resets it to 0 when it closes that dialog.
     */
    protected int openCode = 0;

    /**
     * Holds one Call per request code. A second request under the same code replaces the entry,
     * and clearTask and clearAllTask can cancel only the entry present.
     */
    protected HashMap<Integer, Call> taskMap = new HashMap<>();

    protected void clearAllTask(){
        for (Integer key:taskMap.keySet()){
            Call call = taskMap.get(key);
            if(call!=null){
                call.cancel();
            }
        }
        taskMap.clear();
    }

    protected void clearTask(int taskCode){
        Call call = taskMap.get(taskCode);
        if(call!=null){
            call.cancel();
        }
        taskMap.remove(taskCode);
    }

    /**
     * httppost请求
     *
     * @param loadingTextId 请求码
     * @param requestCode   加载提示文字，为空则不显示提示框
     * @param jsonObject    请求参数
     */
    public void httpPost(int loadingTextId, String requestCode, JsonObject jsonObject) {
        httpPost(ServerConfig.zntServicesUrl, loadingTextId, requestCode, jsonObject);
    }

    /**
     * 子类实现需要处理网络请求回调的方法
     *
     * @param msg 消息实体
     */
    protected abstract void networkCallBack(AsyncTaskMessage msg);

    public void httpPost(String httpUrl, int loadingTextId, String requestCode, JsonObject jsonBody) {
        MyLogUtil.write(initTag() + "--requestCode:" + loadingTextId + "---" + jsonBody.toString());
        // The int code keys both taskMap and the dialog, and the string is the dialog text. An
        // empty string shows no dialog and leaves openCode unchanged.
        onPreExecute(loadingTextId, requestCode);
        LogUtils.error(initTag() + "--URL_HOST:" + ServerConfig.zntServicesUrl);
        // jsonBody must hold a non-null "r" member. Gson's get returns null for a missing key, so
        // this line throws, after any dialog from onPreExecute is already showing.
        jsonBody.get("r").getAsString();

        // The body is the Base64 text of the JSON string, created with no media type.
        RequestBody requestBody = RequestBody.create(null, StringUtil.EncodeBase64String(jsonBody.toString()));
        Request request = new Request.Builder().url(httpUrl)
                .post(requestBody)
                .addHeader("User-Agent", StringUtil.getAppVersion())
                .build();

        Call call = OkHttpManager.getInstance().getClient().newCall(request);
        // enqueue runs the call on OkHttp's dispatcher threads and returns at once, so the Call is
        // stored while it may already be running.
        call.enqueue(new NetCallback(this, loadingTextId, jsonBody));
        taskMap.put(loadingTextId, call);
    }

    /**
     * Synchronized on the activity, so replies are handled one at a time. A finishing activity
     * returns before anything else: the dialog is not dismissed and no callback runs.
     */
    synchronized void onPostExecute(final int code, AsyncTaskMessage msg) {
        if (isFinishing())
            return;
        if (openCode == code) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                // Dismissing here also fires the NetDismissListener that onPreExecute attached for
                // this code.
                mProgressDialog.dismiss();
                openCode = 0;
            }
        }
        try {
            // A reply with r equal to 3 goes to LogoutManager instead of networkCallBack. A
            // cancelled reply reaches neither.
            if (msg.result.r == 3) {
                LogoutManager.getInstance().logout(3);
            } else {
                if (!msg.result.isCancle) {
                    networkCallBack(msg);
                }
            }

        } catch (Exception e) {
            // Any exception thrown inside networkCallBack is printed and swallowed here, so it
            // never reaches the caller.
            e.printStackTrace();
        }
    }

    /**
     * Routes replies the same way as the two-argument form. It also reports an exception through
     * UMengUtil, with the request JSON and the tag plus the stack trace.
     */
    synchronized void onPostExecute(final int code, AsyncTaskMessage msg, JsonObject requestParam, String reportTag) {
        if (isFinishing())
            return;
        if (openCode == code) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                openCode = 0;
            }
        }
        try {
            if (msg.result.r == 3) {
                LogoutManager.getInstance().logout(3);
            } else {
                if (!msg.result.isCancle) {
                    networkCallBack(msg);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            UMengUtil.reportInterfaceError(mContext, "1002", requestParam, reportTag + "_Exception:" + StringUtil.getStackTrace(e));
        }
    }

    void onPreExecute(int code, String text) {
        if (!TextUtils.isEmpty(text)) {
            if (isFinishing())
                return;
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                // The old dialog's listener is removed first, so closing that dialog for a new
                // request does not run the dismiss handling for the old code.
                mProgressDialog.setOnDismissListener(null);
                mProgressDialog.dismiss();
            }
            // A text containing "uncancel" makes a dialog the user cannot cancel, with every
            // occurrence removed; for example, "uncancelSaving" shows "Saving".
            if (text.contains("uncancel")) {
                mProgressDialog = new LoadingDialog(mContext, false, text.replace("uncancel", ""));
            } else {
                mProgressDialog = new LoadingDialog(mContext, true, text);
            }

            mProgressDialog.show();
            mProgressDialog.setOnDismissListener(new NetDismissListener(this, code));
            openCode = code;
        }
    }

    @Override
    public void onDestroy() {
        clearAllTask();
        super.onDestroy();

        OkHttpManager.getInstance().cancelTag(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The dialog closes whenever the screen stops, which fires its dismiss listener; openCode
        // keeps its value.
        disDialog(mProgressDialog);
    }
}

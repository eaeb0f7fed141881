/*
 * Base fragment that sends Base64-encoded JSON posts through OkHttp, shows an optional loading
 * dialog per request, and routes each result to the subclass's networkCallBack on the UI thread.
 * httpPost opens the dialog, enqueues the Call with an HttpCallback and records it in taskMap
 * under its request code. The callback posts a runnable that calls onPostExecute. taskMap and
 * openCode are the shared state: taskMap holds at most one live Call per code, and openCode names
 * the request whose dialog is showing, so only that request's result closes it. Tearing down the
 * view cancels every tracked call.
 */
package com.dorravex.OAConnect.ui.fragment;

import android.text.TextUtils;

import app.manager.LogoutManager;

import com.dorravex.OAConnect.base.fragment.BaseFragment;
import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.util.MyLogUtil;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.UMengUtil;
import com.google.gson.JsonObject;
import com.solvotro.base.network.http.OkHttpManager;
import com.solvotro.base.view.dialog.LoadingDialog;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class BaseNetworkFragment extends BaseFragment {
    /**
     * Request codes key both taskMap and openCode; subclasses use them to tell results apart in
     * networkCallBack.
     */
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
    public LoadingDialog mProgressDialog;
    /**
     * Request code that owns the showing dialog, reset to 0 once onPostExecute closes it.
     */
    private int openCode = 0;
    /**
     * One Call per request code; httpPost cancels and replaces an earlier entry, and the dialog's
     * dismiss listener removes it.
     */
    protected HashMap<Integer,Call> taskMap = new HashMap<>();//对应关系
    protected void clearAllTask(){
        // A cancelled Call still reports through HttpCallback.onFailure with isCancle set, which
        // onPostExecute passes over instead of calling networkCallBack.
        for (Integer integer : taskMap.keySet()) {
            Call call = taskMap.get(integer);
            if(call != null){
                call.cancel();
            }
        }
        taskMap.clear();
    }
    protected void clearTask(int requestCode){
        Call call = taskMap.get(requestCode);
        if(call != null){
            call.cancel();
        }
        taskMap.remove(requestCode);
    }

    @Override
    public void onDestroyView() {
        // Cancels every pending request before the views are torn down, so their results arrive
        // marked as cancelled.
        clearAllTask();
        super.onDestroyView();
    }

    /**
     * An empty waiting text shows no dialog and leaves openCode as it was. For example,
     * "提交中uncancel" shows a non-cancelable dialog reading "提交中". A newer call closes the
     * dialog still showing, without cancelling its request, and takes its place and openCode.
     */
    void onPreExecute(final int openCode, String waiting) {
        if (!TextUtils.isEmpty(waiting) && getActivity() != null && !getActivity().isFinishing()) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                // The listener is cleared first so closing the old dialog doesn't run
                // ProgressDismissListener and cancel the old request.
                mProgressDialog.setOnDismissListener(null);
                mProgressDialog.dismiss();
            }
            if (waiting.contains("uncancel")) {
                mProgressDialog = new LoadingDialog(mContext, false, waiting.replace("uncancel", ""));
            } else {
                mProgressDialog = new LoadingDialog(mContext, true, waiting);
            }
            mProgressDialog.show();
            // A dismissal, whether by the user on a cancelable dialog or by onPostExecute, cancels
            // and unregisters openCode's Call through clearTask.
            mProgressDialog.setOnDismissListener(new ProgressDismissListener(this, openCode));//加载多个dialog的时候用的是openCode
            this.openCode = openCode;
        }
    }

    /**
     * Called on the UI thread from CallFailureRunnable or FailureResultRunnable; results that
     * arrive after the activity is gone are dropped.
     */
    synchronized void onPostExecute(final int requestCode, AsyncTaskMessage message) {
        if(getActivity() == null || getActivity().isFinishing())return;
        // Only the request that opened the dialog closes it. That dismissal also removes its call
        // from taskMap through ProgressDismissListener. A call cancelled for a newer one with the
        // same code leaves the newer one's dialog showing.
        if (openCode == requestCode && mProgressDialog != null && mProgressDialog.isShowing()
                && !(message.result.isCancle && taskMap.containsKey(requestCode))) {
            mProgressDialog.dismiss();
            openCode = 0;
        }
        try {
            // r equal to 3 logs the user out and skips networkCallBack; any other value reaches
            // the subclass unless the call was cancelled.
            if (message.result.r == 3) { // token 失效
                LogoutManager.getInstance().logout(3);
            }else{
                if(!message.result.isCancle){
                    networkCallBack(message);
                }
            }
        } catch (Exception e) {
            // Exceptions from networkCallBack are printed and swallowed so one bad result doesn't
            // crash the UI thread.
            e.printStackTrace();
        }

    }

    /**
     * Variant used by CallResponseRunnable for server replies; it closes the dialog without the
     * cancel check and, when handling throws, reports code 1002 with the request JSON, the raw
     * response and the stack trace.
     */
    synchronized void onPostExecute(final int requestCode, AsyncTaskMessage message ,JsonObject requestObject,String responseStr) {
        if(getActivity() == null || getActivity().isFinishing())return;
            if (openCode == requestCode && mProgressDialog != null && mProgressDialog.isShowing() ) {
            mProgressDialog.dismiss();
            openCode = 0;
        }
        try {
            if (message.result.r == 3) {
                LogoutManager.getInstance().logout(3);
            } else {
                if (!message.result.isCancle)
                    networkCallBack(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UMengUtil.reportInterfaceError(mContext, "1002", requestObject, responseStr + "_Exception:" + StringUtil.getStackTrace(e));
        }
    }

    protected abstract void networkCallBack(AsyncTaskMessage message);

    public void httpPost(int requestCode, String waiting, JsonObject jo) {
        httpPost(ServerConfig.zntServicesUrl,requestCode,waiting,jo);
    }

    public void httpPost(String url, int requestCode, String waiting, JsonObject jo) {
        MyLogUtil.write(initTag()+"-requestCode[" + requestCode + "]httpPost:" + jo.toString());
        onPreExecute(requestCode, waiting);
        // jo must hold an "r" member: Gson's get returns null for a missing key, and getAsString
        // would then throw.
        jo.get("r").getAsString();
        // The body is the whole JSON string Base64-encoded, with no media type.
        RequestBody body = RequestBody.create(null, StringUtil.EncodeBase64String(jo.toString()));
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("User-Agent", StringUtil.getAppVersion())
                .build();
        Call call = OkHttpManager.getInstance().getClient().newCall(request);
        // HttpCallback runs on an OkHttp worker thread and keeps jo so that error reports can
        // include the request.
        call.enqueue(new HttpCallback(this, requestCode, jo));
        // A second request with the same code cancels the earlier Call and replaces the map entry.
        clearTask(requestCode);
        taskMap.put(requestCode, call);
    }

}

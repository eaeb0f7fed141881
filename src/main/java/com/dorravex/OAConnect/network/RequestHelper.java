/*
 * Sends one JSON request per call to the single services URL and delivers the reply to a
 * RequestCallBack. httpPost can show a loading dialog, Base64-encodes the body and enqueues it on
 * the shared OkHttp client. The response or failure is turned into an IResponse and posted to a
 * main-thread Handler. onPostExecute then closes the dialog that request opened and either logs
 * out, skips cancelled calls, or calls the callback. Closing the dialog early cancels its request
 * through taskMap.
 */
package com.dorravex.OAConnect.network;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.manager.LogoutManager;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.util.MyLogUtil;
import com.dorravex.OAConnect.util.StringUtil;
import com.google.gson.JsonObject;
import com.solvotro.base.network.http.OkHttpManager;
import com.solvotro.base.util.EncryptUtils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.view.dialog.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestHelper {
    private RequestCallBack requestCallBack;

    /**
     * One live call per request code; put replaces an older entry, so only the latest call with
     * that code can be cancelled by its dialog.
     */
    private HashMap<Integer, Call> taskMap = new HashMap<>();

    private LoadingDialog mProgressDialog;

    public Context mContext;

    /**
     * Request code whose dialog is showing; 0 means no request owns the dialog.
     */
    private int openCode = 0;

    public static final int REQUEST_CODE_1 = 1;
    public static final int REQUEST_CODE_2 = 2;
    public static final int REQUEST_CODE_3 = 3;
    public static final int REQUEST_CODE_4 = 4;

    public RequestHelper(Context context, RequestCallBack requestCallBack) {
        this.mContext = context;
        this.requestCallBack = requestCallBack;
    }

    /**
     * Cancelling makes OkHttp report onFailure with isCanceled true, so the result is marked
     * isCancle and the callback is skipped.
     */
    private void clearTask(int requestCode) {
        Call task = taskMap.get(requestCode);
        if (task != null) {
            task.cancel();
        }
        taskMap.remove(requestCode);
    }

    /**
     * Bound to the main looper so results reach the callback on the UI thread. what 10 marks a
     * result and arg1 holds its request code.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                AsyncTaskMessage asyncTaskMessage = (AsyncTaskMessage) msg.obj;
                onPostExecute(msg.arg1, asyncTaskMessage);
            }
        }
    };

    /**
     * The dialog is only closed when this request opened it. Closing runs the dismiss listener,
     * which removes this code from taskMap. r 3 makes the app log out and skips the callback.
     * Exceptions thrown by the callback are caught and printed.
     */
    private synchronized void onPostExecute(int requestCode, AsyncTaskMessage msg) {
        if (openCode == requestCode) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                openCode = 0;
            }
        }
        try {
            if(msg.result.r == 3){
                LogoutManager.getInstance().logout(3);
            }else{
                if (!msg.result.isCancle) {
                    requestCallBack.networkCallBack(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty message shows no dialog and leaves openCode unchanged, so the request runs without
     * one.
     */
    private void onPreExecute(final int requestCode, String message) {
        if (!TextUtils.isEmpty(message)) {
            // The old listener is removed first so that closing the previous dialog does not
            // cancel the request that opened it.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.setOnDismissListener(null);
                mProgressDialog.dismiss();
            }
            // A message such as "Loading...uncancel" shows "Loading..." and passes false instead
            // of true to the LoadingDialog.
            if (message.contains("uncancel")) {
                mProgressDialog = new LoadingDialog(this.mContext, false,
                        message.replace("uncancel", ""));
            } else {
                mProgressDialog = new LoadingDialog(this.mContext, true, message);
            }
            mProgressDialog.show();
            // Closing this dialog early, by the user or by the next request, cancels the request
            // through clearTask.
            mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    clearTask(requestCode);
                }
            });
            openCode = requestCode;
        }
    }

    /**
     * Called from OkHttp's worker thread; it hands the result to the main-thread handler.
     */
    private void sendResultMsg(int requestCode, AsyncTaskMessage msg) {
        Message resultmsg = Message.obtain();
        resultmsg.obj = msg;
        resultmsg.arg1 = requestCode;
        resultmsg.what = 10;
        handler.sendMessage(resultmsg);
    }

    /**
     * Can be called from any thread for the network part, but the dialog and taskMap are touched
     * on the caller's thread, so callers use the main thread. postMap must hold an "r" entry.
     */
    public void httpPost(final int requestCode, String message, JsonObject postMap) {

        MyLogUtil.write("RequestHelper--- " + postMap.toString());
        onPreExecute(requestCode, message);

        LogUtils.error("URL_HOST:"+ServerConfig.zntServicesUrl);
        // The value is discarded; if postMap has no "r", this throws before the request is built.
        postMap.get("r").getAsString();

        // The server receives the JSON text Base64-encoded, with no content type since the media
        // type is null.
        String postBody = StringUtil.EncodeBase64String(postMap.toString());

        RequestBody body = RequestBody.create(null, postBody);

        Request request = new Request.Builder()
                .url(ServerConfig.zntServicesUrl)
                .post(body)
                .header("User-Agent", StringUtil.getAppVersion())
                .build();

        Call call = OkHttpManager.getInstance().getClient().newCall(request);
        // Runs asynchronously; both callbacks run on an OkHttp thread and go back through
        // sendResultMsg.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                LogUtils.error("error====" + e.toString());
                IResponse result = new IResponse();
                AsyncTaskMessage message = new AsyncTaskMessage();
                message.requestCode = requestCode;
                message.result = result;
                // Without this flag a cancelled call would look like a network error (r -1) and
                // reach the callback.
                if (call.isCanceled()) {
                    message.result.isCancle = true;
                }
                sendResultMsg(requestCode, message);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String datas;
                try {
                    // A body that fails to read is handled the same way as a failed connection.
                    datas = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                IResponse result;
                AsyncTaskMessage message = new AsyncTaskMessage();
                message.requestCode = requestCode;
                String des = "";
                // Replies may come Base64-encoded or as plain JSON; both are accepted.
                if (EncryptUtils.isBase64Encoded(datas))
                    des = EncryptUtils.base64Decode(datas);
                else
                    des = datas;

                // A body that cannot be parsed falls back to a default IResponse, so the callback
                // still gets r -1 and the network error text.
                try {
                    result = IDataManager.getIResponse(des);
                } catch (Exception ex) {
                    result = new IResponse();
                    ex.printStackTrace();
                }
                message.result = result;
                sendResultMsg(requestCode, message);
            }
        });
        // Stored after enqueue so the dialog's dismiss listener can find and cancel this call.
        taskMap.put(requestCode, call);
    }
}

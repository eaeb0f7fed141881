/*
 * httpPost shows a loading dialog only when it is given text, enqueues the request on the shared
 * OkHttp client and records the call under its request code. ReplyCallback builds an
 * AsyncTaskMessage on OkHttp's thread and hands it to deliver on the main thread. deliver closes
 * the dialog and then either logs out or calls networkCallBack. onDestroy cancels every recorded
 * call, so replies that arrive afterwards are dropped.
 */
package com.dorravex.OAConnect.base.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.util.StringUtil;
import com.google.gson.JsonObject;
import com.solvotro.base.network.http.OkHttpManager;
import com.solvotro.base.util.EncryptUtils;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.base.widget.NXToolBarActivity;
import com.solvotro.yangyiniu.R;

import java.io.IOException;
import java.util.HashMap;

import app.manager.LogoutManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The tool-bar activity that talks to the API the way BaseNetWorkActivity does: httpPost sends
 * the Base64 request, a loading dialog shows while a text is given, and the decoded reply comes
 * back in networkCallBack on the main thread (r 3 logs the user out instead).
 */
public abstract class BaseNetWorkToolBarActivity extends NXToolBarActivity {

    /**
     * Holds one call per request code: posting again with the same code replaces the entry, and
     * onDestroy cancels only the calls held here.
     */
    protected HashMap<Integer, Call> taskMap = new HashMap<>();
    private LoadingDialog progressDialog;

    protected abstract void networkCallBack(AsyncTaskMessage msg);

    /**
     * The tool bar's back button, title and right icon (a null icon hides the right button), as
     * BaseActivity.initTitleBar does for the plain title bar.
     */
    protected void initTitleBar(String barTitle, Integer rightIcon) {
        View barLeft = findViewById(R.id.bar_left);
        if (barLeft != null) {
            barLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        TextView barTitleView = (TextView) findViewById(R.id.bar_title);
        if (barTitleView != null && barTitle != null)
            barTitleView.setText(barTitle);
        ViewGroup barRight = (ViewGroup) findViewById(R.id.bar_right);
        if (barRight != null) {
            if (rightIcon != null) {
                ((ImageView) barRight.getChildAt(0)).setImageResource(rightIcon);
                barRight.setVisibility(View.VISIBLE);
            } else
                barRight.setVisibility(View.GONE);
        }
    }

    public void httpPost(int requestCode, String waiting, JsonObject jsonBody) {
        if (!TextUtils.isEmpty(waiting) && !isFinishing()) {
            // Any earlier dialog is closed before the new one is made, so at most one of these
            // shows at a time.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new LoadingDialog(mContext, true, waiting);
            progressDialog.show();
        }
        // The JSON goes as Base64 text with no media type set.
        RequestBody body = RequestBody.create(null, StringUtil.EncodeBase64String(jsonBody.toString()));
        Request request = new Request.Builder().url(ServerConfig.zntServicesUrl)
                .post(body)
                .addHeader("User-Agent", StringUtil.getAppVersion())
                .build();
        Call call = OkHttpManager.getInstance().getClient().newCall(request);
        call.enqueue(new ReplyCallback(requestCode));
        taskMap.put(requestCode, call);
    }

    void deliver(AsyncTaskMessage msg) {
        // Once the activity is finishing, a reply is dropped whole: the dialog is left alone and
        // neither the logout nor the callback runs.
        if (isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // r 3 is handled here, so networkCallBack never sees such a reply.
        if (msg.result.r == 3) {
            LogoutManager.getInstance().logout(3);
        } else if (!msg.result.isCancle) {
            networkCallBack(msg);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling makes each pending call end in onFailure, and deliver then drops that reply
        // because the activity is finishing.
        for (Call call : taskMap.values()) {
            call.cancel();
        }
        taskMap.clear();
        super.onDestroy();
    }

    private class ReplyCallback implements Callback {
        private final int requestCode;

        ReplyCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            AsyncTaskMessage message = new AsyncTaskMessage();
            message.requestCode = requestCode;
            message.result = new IResponse();
            // A network failure that is not a cancel gives an empty IResponse with isCancle false,
            // so networkCallBack still runs with that empty result.
            message.result.isCancle = call.isCanceled();
            runOnUiThread(() -> deliver(message));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            AsyncTaskMessage message = new AsyncTaskMessage();
            message.requestCode = requestCode;
            // Runs on OkHttp's thread; string() reads the whole body into memory.
            String body = response.body() == null ? "" : response.body().string();
            IResponse result;
            try {
                if (EncryptUtils.isBase64Encoded(body)) {
                    body = EncryptUtils.base64Decode(body);
                }
                // A non-2xx status, or any exception while decoding or parsing, yields an empty
                // IResponse, so every reply reaches deliver with a non-null result.
                result = response.isSuccessful() ? IDataManager.getIResponse(body) : new IResponse();
            } catch (Exception e) {
                result = new IResponse();
            }
            message.result = result;
            runOnUiThread(() -> deliver(message));
        }
    }
}

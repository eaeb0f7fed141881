/*
 * Network base built on BaseRefreshActivity. Its httpPost sends the Base64-encoded JSON to
 * ServerConfig.zjsPathUrl and never shows a loading dialog itself. Calls are tracked per integer
 * code in this class's own taskMap and cancelled on destroy. onPreExecute shows a LoadingDialog
 * tied to openCode, and onPostExecute closes it for the matching code before passing uncancelled
 * replies to networkCallBack.
 */
package com.dorravex.OAConnect.ui;

import android.text.TextUtils;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.util.StringUtil;
import com.google.gson.JsonObject;
import com.solvotro.base.network.http.OkHttpManager;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.view.dialog.LoadingDialog;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class BaseNetWorkMscActivity extends BaseRefreshActivity {

    protected static final int REQUEST_CODE_1 = 1;
    protected static final int REQUEST_CODE_2 = 2;
    protected static final int REQUEST_CODE_3 = 3;
    protected static final int REQUEST_CODE_4 = 4;
    protected static final int REQUEST_CODE_5 = 5;
    protected static final int REQUEST_CODE_6 = 6;
    protected static final int REQUEST_CODE_7 = 7;
    protected static final int REQUEST_CODE_8 = 8;
    protected static final int REQUEST_CODE_9 = 9;
    protected static final int REQUEST_CODE_100 = 100;
    protected LoadingDialog mProgressDialog;
    /**
     * Private here, so only this class's onPreExecute and onPostExecute read and write it.
     */
    private int openCode = 0;

    /**
     * httpPost and the overridden task methods in this class all use this map.
     */
    protected HashMap<Integer, Call> taskMap = new HashMap<>();


    @Override
    public void clearAllTask(){
        LogUtils.error("clearAllTask====1");
        for (Integer key:taskMap.keySet()){
            Call call = taskMap.get(key);
            if(call!=null){
                call.cancel();
            }
        }
        taskMap.clear();
        LogUtils.error("clearAllTask====2");
    }

    @Override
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
     * @param requestCode   未使用
     * @param jsonObject    请求参数
     */
    @Override
    public void httpPost(int loadingTextId, String requestCode, JsonObject jsonObject) {

        LogUtils.info("requestCode " + loadingTextId);

        // The requestCode string is never read, so this call shows no dialog and leaves openCode
        // unchanged.
        RequestBody requestBody = RequestBody.create(null, StringUtil.EncodeBase64String(jsonObject.toString()));
        Request request = new Request.Builder().url(ServerConfig.zjsPathUrl)
                .post(requestBody)
                .addHeader("User-Agent", StringUtil.getAppVersion())
                .build();

        Call call = OkHttpManager.getInstance().getClient().newCall(request);

        // NetworkCallback receives only this activity and the code, not the request JSON.
        call.enqueue(new NetworkCallback(this, loadingTextId));
        taskMap.put(loadingTextId, call);
    }

    /**
     * 子类实现需要处理网络请求回调的方法
     *
     * @param msg 消息实体
     */
    @Override
    protected abstract void networkCallBack(AsyncTaskMessage msg);

    @Override
    synchronized void onPostExecute(final int code, AsyncTaskMessage msg) {
        LogUtils.error("requestCode " + code);
        LogUtils.error("openCode " + openCode);

        // Unlike the parent form, this closes the dialog before the isFinishing check, so it goes
        // away even for a finishing screen.
        if (openCode == code) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                openCode = 0;
            }
        }
        if (isFinishing())
            return;
        try {
            // There is no r == 3 logout branch here. Every uncancelled reply goes straight to
            // networkCallBack, and its exceptions are only logged.
            if (!msg.result.isCancle) {
                networkCallBack(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("============************&&&&&&&&&&&&&&&");
        }
    }

    @Override
    void onPreExecute(int code, String text) {
        if (!TextUtils.isEmpty(text)) {
            if (isFinishing())
                return;
            // Removing the listener keeps the old code's TaskDismissListener from running when a
            // new request replaces the dialog.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.setOnDismissListener(null);
                mProgressDialog.dismiss();
            }
            if (text.contains("uncancel")) {
                mProgressDialog = new LoadingDialog(mContext, false, text.replace("uncancel", ""));
            } else {
                mProgressDialog = new LoadingDialog(mContext, true, text);
            }

            mProgressDialog.show();
            mProgressDialog.setOnDismissListener(new TaskDismissListener(this, code));
            openCode = code;
        }
    }


    @Override
    public void onDestroy() {
        clearAllTask();
        super.onDestroy();
    }

}

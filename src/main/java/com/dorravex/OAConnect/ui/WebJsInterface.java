/*
 * Bridges calls from web page scripts into WebViewActivity. The callHandler overloads branch on a
 * numeric type and, for each type they handle, set activity fields, post to its messageHandler,
 * load a url on its WebView, or start and finish screens. Types an overload does not handle are
 * ignored. Other calls show or hide a loading dialog, start an activity for a result, or send a
 * logged-in request under request code 1.
 */
package com.dorravex.OAConnect.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorravex.OAConnect.model.SharePublicAccountModel;
import com.dorravex.OAConnect.model.eventbus.domain.PigMapTradeEvent;
import com.dorravex.OAConnect.model.webview.ExitBean;
import com.dorravex.OAConnect.model.webview.VideoModel;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.ui.map.PigMapTradeActivity;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.webbrowse.webinterface.JsInterface;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.UrlUtil;
import com.solvotro.base.view.dialog.LoadingDialog;

import de.greenrobot.event.EventBus;

class WebJsInterface implements JsInterface {
    final WebViewActivity activity;

    WebJsInterface(WebViewActivity activity) {
        this.activity = activity;
    }

    public void callFinish() {
        this.activity.finish();
    }

    /**
     * Wrapping the call in a LoadUrlRunnable and posting it defers the work to the UI thread. A
     * missing WebView or an empty fun is skipped.
     */
    public void callbackJsFun(String fun) {
        try {
            LogUtils.info(activity.initTag() + "---callbackJsFun:" + fun);
            if (activity.webView != null && StringUtil.notEmpty(fun)) {
                if (StringUtil.notEmpty(fun)) {
                    activity.webView.post(new LoadUrlRunnable(this, fun));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callHandler(int type, String value, String fun) {
        switch (type) {
            case 15:
                // Reply mode starts only when the activity's current url is valid. It clears
                // comment mode and keeps fun for the reply.
                if (UrlUtil.isValid(activity.url)) {
                    activity.isReply = true;
                    activity.isCommentReply = false;
                    activity.replyFunction = fun;
                    activity.messageHandler.obtainMessage(15, value).sendToTarget();
                }
                break;

            case 16:
                // Comment mode is set regardless of the url, the mirror image of type 15.
                activity.isCommentReply = true;
                activity.isReply = false;
                activity.commentFunction = fun;
                // value must be non-null. An empty value sends message 16 with no object and
                // leaves extraMessage as it was; any other value is stored and then sent.
                if (value.equals("")) {
                    activity.messageHandler.obtainMessage(16).sendToTarget();
                } else {
                    activity.extraMessage = value;
                    activity.messageHandler.obtainMessage(16, value).sendToTarget();
                }
                break;

            default:
        }
    }

    public void callHandler(int type, String value) {
        if (type == 22) {
            activity.messageHandler.obtainMessage(22, value).sendToTarget();
        } else if (type == 12) {
            // Type 12 values arrive Base64-encoded and are decoded before they are sent.
            activity.messageHandler.obtainMessage(12, StringUtil.DeCodeBase64String(value)).sendToTarget();
        } else {
            RelativeLayout bar_right;
            if (type == 19212) {
                // Hides the right bar button if there is one, signals message 201, and records
                // value as the public chat id for the current url.
                bar_right = ((BaseActivity) activity).bar_right;
                if (bar_right != null) {
                    bar_right.setVisibility(View.GONE);
                }
                activity.messageHandler.sendEmptyMessage(201);
                activity.publicChatIds.put(activity.url, value);
            } else if (type == 19223) {
                Intent intent = new Intent(activity.mContext, PigMapTradeActivity.class);
                intent.putExtra("data", value);

                // The trade screen takes over: it starts with value as "data", and this activity
                // finishes.
                activity.startActivity(intent);
                activity.finish();
            } else if (type == 19225) {
                // Empty or invalid urls are ignored. Otherwise the url replaces the activity's
                // url, is posted to the WebView for loading, and a PigMapTradeEvent(1) is
                // broadcast even when no WebView exists.
                if (!StringUtil.notEmpty(value) || !UrlUtil.isValid(value)) {
                    return;
                }
                activity.url = value;
                if (activity.webView != null && StringUtil.notEmpty(activity.url)) {
                    String url = activity.url;
                    activity.webView.post(new LoadNewUrlRunnable(this, url));
                }
                EventBus.getDefault().post(new PigMapTradeEvent(1));

            }
        }

    }

    public void callHandler(int type, Object value) {
        if (type == 19120) {
            // The cast throws ClassCastException unless value is a VideoModel. The model is stored
            // before openMedia runs.
            this.activity.videoModel = (VideoModel) value;
            this.activity.jsManager.openMedia();
        }

    }

    public void callHandler(int type, Intent value) {
        if (type == 19240) {
            // Builds an exit prompt from the intent extras, with confirmType defaulting to 0, and
            // stores it under the current url.
            String tips = value.getStringExtra("tips");
            String positiveBtn = value.getStringExtra("positiveBtn");
            String negativeBtn = value.getStringExtra("negativeBtn");
            int confirmType = value.getIntExtra("confirmType", 0);
            ExitBean exitBean = new ExitBean(tips, positiveBtn, negativeBtn, confirmType);
            activity.exitBeans.put(activity.url, exitBean);
        } else if (type == 20035) {
            // Stores checkType (default 0) and the businessName extra as approvalType and
            // approvalPassword, then asks approvalManager to check them.
            activity.approvalType = value.getIntExtra("checkType", 0);
            activity.approvalPassword = value.getStringExtra("businessName");
            activity.approvalManager.checkPassword(activity.approvalType, activity.approvalPassword);
        }

    }

    public void callHandler(int type) {
    }

    public void callJsShowDialog() {
        // The loading dialog is created once and reused; later calls only show it again.
        if (this.activity.loadingDialog == null) {
            this.activity.loadingDialog = new LoadingDialog(this.activity.mContext, true, "正在上传...");
        }

        this.activity.loadingDialog.show();
    }

    public void callJsDismissDialog() {
        this.activity.dismissLoadingDialog();
    }

    public void callStartActivityForResult(Intent intent) {
        // Results come back to the activity under request code 100.
        this.activity.startActivityForResult(intent, 100);
    }

    public void callShareModelHandler(SharePublicAccountModel model) {
        // The share model reaches the handler as the object of message 19008.
        this.activity.messageHandler.obtainMessage(19008, model).sendToTarget();
    }

    public void callHttpPost(JsonObject jsonObj) {
        LogUtils.info(activity.initTag() + "-----callHttpPost---");
        // The request is sent only for logged-in users, under request code 1, the same code that
        // WebShareInterface.callShareHttpPost uses.
        if (this.activity.isLogin()) {
            activity.httpPost(1, null, IDataManager.getIRequest("017001",
                    2, jsonObj, null));
        }

    }
}

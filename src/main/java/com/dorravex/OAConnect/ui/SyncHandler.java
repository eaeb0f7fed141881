/*
 * Runs on the activity's handler and reacts to two sync message codes. Both codes close the
 * loading dialog first. For 10003, it re-saves the visible public accounts once and marks the sync
 * task as syncing. It then starts the chat service if that is enabled and either routes the user
 * onward and finishes the activity, or posts a chat-list update. For 10004, it passes control to
 * the activity's handleSyncResult. It reads and changes the activity's package-level fields
 * directly.
 */
package com.dorravex.OAConnect.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.chat.event.ChatEventPoster;
import app.data.dao.LoginConfigDal;
import app.data.dao.PublicAccountDao;
import app.manager.ChatServiceManager;
import app.events.EventPoster;

import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.ui.main.MainActivity;
import com.dorravex.OAConnect.ui.register.NicknameActivity;
import com.solvotro.base.util.LogUtils;

import java.util.List;

 class SyncHandler extends Handler {
    final SynchronizedActivity activity;

    SyncHandler(SynchronizedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10003:
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }

                // Runs only while the flag is unset, because it is set to the string "true" right
                // afterward.
                if(!activity.syncTask.isSyncing()){
                    // Loads the accounts with state "1" and saves that same list back through the
                    // DAO.
                    List<PublicAccountModel> visiblePublicAccounts = PublicAccountDao.getInstance().findVisibleByState("1");
                    PublicAccountDao.getInstance().saveAll(visiblePublicAccounts);

                    activity.syncTask.setSyncing("true");
                }
                ChatServiceManager.getInstance().startIfSyncEnabled();
                LogUtils.i(activity.initTag()+"----handleMessage---1");
                // Routing happens only when the activity reports a launch state or login intent;
                // otherwise only the chat list is refreshed.
                if (activity.launchState()||activity.loIntent()){
                    LoginConfig config = LoginConfigDal.loadLoginConfig();
                    if (TextUtils.isEmpty(config.getNickname())) {
                        activity.startActivity(new Intent(activity.mContext, NicknameActivity.class));
                        LogUtils.i(activity.initTag()+"----handleMessage---2");
                    }else{
                        // Opens the main screen only when the "from" extra is non-empty; if it is
                        // missing, no screen opens, but the activity still finishes below.
                        String loginToWhere = activity.getIntent().getStringExtra("from");
                        LogUtils.i(activity.initTag()+"----SyncDownloadDataSuccess---toMain:"+loginToWhere);
                        if (!TextUtils.isEmpty(loginToWhere)){
                            activity.startActivity(new Intent(activity.mContext, MainActivity.class));
                        }
                    }

                    // Posted on both the nickname path and the main-screen path, just before the
                    // activity finishes.
                    EventPoster.postLoginCode999();
                    activity.finish();
                }else{
                    ChatEventPoster.postChatMessageListUpdateEvent();
                    LogUtils.i(activity.initTag()+"----handleMessage---3");
                }
                break;
            case 10004:
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                // The outcome for this code is handled entirely by the activity.
                activity.handleSyncResult();
                break;
        }

    }
}

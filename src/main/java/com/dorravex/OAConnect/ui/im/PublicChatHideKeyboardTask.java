package com.dorravex.OAConnect.ui.im;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.dorravex.OAConnect.util.MyLogUtil;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

/**
 * Runs on a pool thread from onPause. It sends 50102 to mHandler, then hides the soft keyboard
 * for the tool box window. Failures are only logged.
 */
class PublicChatHideKeyboardTask implements ThreadPoolManager.BackgroundTaskCallback {

    final PublicChatActivity chatActivity;

    PublicChatHideKeyboardTask(PublicChatActivity activity) {
        this.chatActivity = activity;
    }

    @Override
    public void onRun() {
        try {
            chatActivity.mHandler.sendEmptyMessage(50102);

            InputMethodManager inputMethodManager = (InputMethodManager) chatActivity.mContext
                   .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(chatActivity.vChatToolBox.getWindowToken(), 0);

        } catch (Exception e) {
            MyLogUtil.write(e);
        }
    }

}

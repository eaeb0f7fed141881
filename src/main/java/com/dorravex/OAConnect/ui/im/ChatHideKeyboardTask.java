/*
 * Runs as a ThreadPoolManager task that first posts message 50102 to the activity's handler and
 * then hides the soft keyboard from the window that holds vChatToolBox.
 */
package com.dorravex.OAConnect.ui.im;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

class ChatHideKeyboardTask implements ThreadPoolManager.BackgroundTaskCallback {

    final ChatActivity activity;

    ChatHideKeyboardTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRun() {
        try {
            activity.mHandler.sendEmptyMessage(50102);
            InputMethodManager imm = (InputMethodManager) activity.mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.vChatToolBox.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

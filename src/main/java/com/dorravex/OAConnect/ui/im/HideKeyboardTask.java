package com.dorravex.OAConnect.ui.im;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.dorravex.OAConnect.util.MyLogUtil;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager.BackgroundTaskCallback;

/**
 * Runs on a pool thread. It posts 50102 to mHandler, then hides the keyboard for vChatToolBox's
 * window; any exception is only logged.
 */
class HideKeyboardTask implements BackgroundTaskCallback {
    final GroupChatActivity activity;

    HideKeyboardTask(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRun() {
        try {
            activity.mHandler.sendEmptyMessage(50102);
            InputMethodManager imm = (InputMethodManager) activity.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.vChatToolBox.getWindowToken(), 0);
        } catch (Exception e) {
            MyLogUtil.write(e);
        }
    }
}

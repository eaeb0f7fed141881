/*
 * Handles the result codes that GroupSendMessageTask posts for a group send, then refreshes the
 * user grid. On success it calls sendGroupMessage, posts the group-send event, hides the keyboard
 * and finishes the activity; failure and an empty selection only show a toast. Each of the three
 * paths schedules a task that sets activity.sending to true one second later.
 */
package com.dorravex.OAConnect.ui.im;

import android.os.Handler;
import android.os.Message;

import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;

import app.events.EventPoster;

class GroupSendHandler extends Handler {

    final ChatGroupMsgSendActivity activity;

    GroupSendHandler(ChatGroupMsgSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2203:
                activity.sendGroupMessage();
                EventPoster.postGroupSendEvent();
                ToastUtil.showToastLong("群发成功");
                Utils.hideSoftInput(activity.mContext);
                activity.finish();
                new Handler().postDelayed(new ResetSendFlagAfterSuccessTask(GroupSendHandler.this), 1000);
                break;

            case 2403:
                new Handler().postDelayed(new ResetSendFlagAfterFailureTask(GroupSendHandler.this), 1000);
                ToastUtil.showToastLong("群发发送失败，请重新发送");
                break;

            case 2404:
                new Handler().postDelayed(new ResetSendFlagAfterEmptyTask(GroupSendHandler.this), 1000);
                ToastUtil.showToastLong("请选择群发人员");
                break;

        }
        // Runs for every code, including ones without a case such as 3, which therefore only
        // refresh the grid.
        activity.setupUserGrid();
    }
}

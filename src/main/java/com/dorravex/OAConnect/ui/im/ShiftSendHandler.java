/*
 * Drives the forward-to-contacts screen from main-thread messages: upload success or failure
 * closes the loading dialog, shows a toast and makes the title bar button clickable again, and
 * upload progress shows a single loading dialog. Code 10009 starts a thread with
 * ShiftSendPacketTask to queue sentMessages for ChatMessageSender, which posts 10010 back when
 * done; 10010 clears sentMessages, closes the sending dialog, posts the list-update event and
 * leaves the screen.
 */
package com.dorravex.OAConnect.ui.im;

import android.os.Handler;
import android.os.Message;

import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.yangyiniu.R;

import app.chat.event.ChatEventPoster;

class ShiftSendHandler extends Handler {

    final ShiftSendListActivity_V2 activity;

    ShiftSendHandler(ShiftSendListActivity_V2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // upload succeeded
            case 10005:
                // Dialog work is skipped once the activity is finishing, but the toast and button
                // re-enable still happen.
                if (!activity.isFinishing()) {
                    if (activity.loadingDialog != null)
                        activity.loadingDialog.dismiss();
                }
                ToastUtil
                        .showToastLong(R.string.chat_file_up_success);
                ((BaseActivity) activity).bar_btn.setClickable(true);
                break;

            // upload failed
            case 10006:
                if (!activity.isFinishing()) {
                    if (activity.loadingDialog != null)
                        activity.loadingDialog.dismiss();
                }
                ToastUtil.showToastLong(R.string.chat_file_up_fail);
                ((BaseActivity) activity).bar_btn.setClickable(true);
                break;

            // upload in progress
            case 10007:
                if (!activity.isFinishing()) {
                    // The dialog is created only while the field is null, so the stream of
                    // progress callbacks shows one dialog instead of one per update.
                    if (activity.loadingDialog == null) {
                        activity.loadingDialog = new LoadingDialog(
                                activity.mContext,
                                true,
                                activity.getString(R.string.chat_file_up_file));
                        activity.loadingDialog.show();
                    }
                }
                break;

            case 10009:
                LogUtils.info(activity.initTag() + "------MessageSenderPacketIDThreadMap:"
                        + activity.sentMessages.size());
                // With nothing queued no thread starts and no 10010 follows, so the screen stays
                // open; fromType 1 still sets result 1.
                if (activity.sentMessages.size() > 0) {
                    Runnable task = new ShiftSendPacketTask(ShiftSendHandler.this);
                    new Thread(task).start();
                }
                if (activity.fromType == 1) {
                    activity.setResultFrom(1);
                }
                break;

            // forwarding finished
            case 10010:
                // The list is cleared only here, after ShiftSendPacketTask has returned from
                // addMessages and startRunTimer.
                activity.sentMessages.clear();
                if (!activity.isFinishing()) {
                    if (activity.sendingDialog != null) {
                        activity.sendingDialog.dismiss();
                        ToastUtil.showToastShort("转发完成");
                    }
                }
                ChatEventPoster.postChatMessageListUpdateEvent();
                activity.exitWithEvent();
                break;
        }
    }
}

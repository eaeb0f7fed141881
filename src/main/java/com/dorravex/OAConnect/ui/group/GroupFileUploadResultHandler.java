/*
 * Shows the outcome of a group file upload, chosen by msg.what: 0 means success and any other
 * value means failure.
 */
package com.dorravex.OAConnect.ui.group;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.broadcast.BroadcastSender;

class GroupFileUploadResultHandler extends Handler {
    final GroupFileUpActivity activity;

    GroupFileUploadResultHandler(GroupFileUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // On success the cancel button is hidden and the confirm button shown. A broadcast is sent
        // through BroadcastSender carrying msg.what, and the status text reports success.
        if(msg.what == 0){
            activity.cancelButton.setVisibility(View.GONE);
            activity.sureButton.setVisibility(View.VISIBLE);
            //通知
            BroadcastSender.sendChatRoomFileListRef(activity.getApplicationContext(),msg.what);
            activity.uploadingView.setText("上传成功");
        }else{
            // On failure the upload button is shown again with retry text, and cancel is hidden
            // but re-enabled, so a new attempt starts from usable controls.
            activity.uploadButton.setText("重新上传");
            activity.uploadButton.setVisibility(View.VISIBLE);
            activity.cancelButton.setVisibility(View.GONE);
            activity.cancelButton.setEnabled(true);
            activity.uploadingView.setText("上传失败");
        }
    }
}

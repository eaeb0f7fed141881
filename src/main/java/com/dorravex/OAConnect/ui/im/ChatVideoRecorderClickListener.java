/*
 * Handles the four buttons of the chat video recorder screen by acting directly on the activity's
 * shared fields. Back closes the screen and posts the record event. Cancel deletes the recorded
 * file and returns the screen and recorder to recording. Confirm posts the video's path and time
 * on the EventBus, then closes. The camera button switches cameras.
 */
package com.dorravex.OAConnect.ui.im;

import android.text.TextUtils;
import android.view.View;

import com.dorravex.OAConnect.base.common.NoDoubleClickListener;
import com.dorravex.OAConnect.model.eventbus.domain.BaseChatMsgEvent;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

class ChatVideoRecorderClickListener extends NoDoubleClickListener {
    final ChatVideoRecorderActivity activity;

    ChatVideoRecorderClickListener(ChatVideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.chat_video_back:
                activity.finish();
                // finish() only marks the activity to close, so this call still runs on the live
                // activity.
                activity.postRecordEvent();
                break;
            case R.id.chat_video_cancel:
                activity.deleteVideoFile(activity.videoPath);
                // Cancel brings back the record button, turns recording mode on and clears the
                // max-time flag before the recorder restarts.
                activity.recordButton.setVisibility(View.VISIBLE);
                activity.setRecordingMode(true);
                activity.isMaxTime = false;
                activity.videoRecorder.recorderAgain();
                break;
            case R.id.chat_video_true:
                BaseChatMsgEvent event = new BaseChatMsgEvent();
                // An empty or null pageTag selects the passVideoInfo event type; any other tag
                // selects jsVideoInfo.
                if (TextUtils.isEmpty(activity.pageTag)) {
                    event.setEventType(event.passVideoInfo);
                } else {
                    event.setEventType(event.jsVideoInfo);
                }
                event.setVideoPath(activity.videoPath);
                event.setVideoTime(activity.videoTime);
                EventBus.getDefault().post(event);
                activity.finish();
                break;
            case R.id.ib_recorder_camera:
                // The record button is disabled while the changeCamera call runs and enabled again
                // as soon as it returns.
                activity.recordButton.setEnabled(false);
                activity.videoRecorder.changeCamera();
                activity.recordButton.setEnabled(true);
                break;
        }
    }
}

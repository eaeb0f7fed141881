/*
 * Turns the string events from PlayVideoView into actions on VideoPlayActivity, reading and
 * writing that activity's fields. Every event first fills videoProperty from the player's video
 * time if it is still empty, so the share check below can see it. "finish" toggles the back bar
 * and the finished flag together. The menu items share, save and collect call into the activity or
 * post to its handler. A player error closes the activity.
 */
package com.dorravex.OAConnect.ui.video;

import android.text.TextUtils;
import android.view.View;

import com.dorravex.OAConnect.view.video.PlayVideoView;
import com.solvotro.base.util.LogUtils;

class PlayVideoEventListener implements PlayVideoView.EventListener {
    final VideoPlayActivity activity;

    PlayVideoEventListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public void onPlayVideoEvent(String callbackExtra) {
        if (TextUtils.isEmpty(activity.videoProperty)) {
            activity.videoProperty = activity.playerView.getVideoTime();
        }
        if (callbackExtra.equals("finish")) {
            // finished tracks the back bar: it is true while the bar is visible. Each "finish"
            // event flips both, for example from visible and true to gone and false.
            if (activity.finished) {
                activity.backBar.setVisibility(View.GONE);
                activity.finished = false;
            } else {
                activity.backBar.setVisibility(View.VISIBLE);
                activity.finished = true;
            }
        } else if (callbackExtra.equals("发送给朋友")) {
            // Sharing needs the URL, the preview image and the video time all non-empty. Otherwise
            // the event is dropped without any message.
            if (TextUtils.isEmpty(activity.videoUrl) || TextUtils.isEmpty(activity.previewImage) || TextUtils.isEmpty(activity.videoProperty))
                return;
            activity.sendVideoMessage();
        } else if (callbackExtra.equals("保存至手机")) {
            //保存到手机
            if (TextUtils.isEmpty(activity.videoUrl)) {
                return;
            }
            // Message 300 only shows a toast naming the save directory.
            activity.handler.obtainMessage(300).sendToTarget();
        } else if (callbackExtra.equals("收藏")) {
            activity.collectVideo();
        } else if (callbackExtra.equals("onCompletion")) {
            // 播放完成时不做处理
        } else if (callbackExtra.equals("onAutoCompletion")) {
            activity.loaded = false;
            TextUtils.isEmpty(activity.previewImage);
        } else if (callbackExtra.equals("onError")) {
            LogUtils.info(activity.initTag() + "--PlayVideoView----onError--");
            activity.finish();
        }
    }
}

/*
 * Receives the video screen's numeric messages on the looper of the thread that builds it: 200
 * after a download, 404 after a failure, 300 after a save request. Each code is passed to a
 * VideoPlayActivity method or a toast. Any other code is ignored.
 */
package com.dorravex.OAConnect.ui.video;

import android.os.Handler;
import android.os.Message;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.util.FileUtil;
import com.dorravex.OAConnect.util.ToastUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

class VideoPlayHandler extends Handler {
    final VideoPlayActivity activity;

    VideoPlayHandler(VideoPlayActivity videoPlayActivity) {
        super();
        this.activity = videoPlayActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 200://视频下载成功
                JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
                // Plays the file and records its path only if the downloaded file exists. If it
                // does not, message 200 has no effect.
                if (FileUtil.isFileExist(this.activity.videoPath)) {
                    this.activity.playLocalVideo();
                    this.activity.updateVideoPath();
                }
                break;
            case 404://视频下载失败
                ToastUtil.showToastShort("视频下载失败");
                this.activity.finish();
                break;
            case 300://保存视频
                ToastUtil.showToastShort("视频已存至" + AppConstants.EXTERNAL_AUDIO_DIR + "目录下");
                break;
        }
    }
}

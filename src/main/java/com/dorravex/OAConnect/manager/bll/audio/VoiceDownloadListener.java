/*
 * Handles the end of a voice download for a VoicePlayer: failure shows a short toast and reports
 * onLoadFailed; success reports onLoadSucceeded and then plays the voice by the name given at
 * construction.
 */
package com.dorravex.OAConnect.manager.bll.audio;

import app.download.DownloadTask;

import app.download.listener.DownloadListener;

import com.dorravex.OAConnect.util.ToastUtil;

import java.io.File;

class VoiceDownloadListener implements DownloadListener {
    final VoicePlayer player;
    final String voiceName;

    VoiceDownloadListener(VoicePlayer player, String voiceName) {
        this.player = player;
        this.voiceName = voiceName;
    }

    @Override
    public void onDownloadFailed(DownloadTask downloadTask, int cause, String failDetailCause) {
        ToastUtil.showToastShort("语音下载失败");
        if (player.loadCallback != null) player.loadCallback.onLoadFailed();
    }

    @Override
    public void onDownloadSucc(DownloadTask downloadTask, File file) {
        if(player.loadCallback != null) player.loadCallback.onLoadSucceeded();
        // Playback uses the stored name; the downloaded File argument is not used.
        player.playVoice(voiceName);
    }
}

/*
 * On playback completion, resets the VoicePlayer's MediaPlayer to its idle state if one exists; no
 * listener is notified.
 */
package com.dorravex.OAConnect.manager.bll.audio;

import android.media.MediaPlayer;

class PlayerResetListener implements MediaPlayer.OnCompletionListener {
    final VoicePlayer player;

    PlayerResetListener(VoicePlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (null != player.mediaPlayer) player.mediaPlayer.reset();
    }
}

/*
 * Completion handler that resets the VoicePlayer's MediaPlayer, when one exists, and then tells
 * its playback listener, if set, that playback completed.
 */
package com.dorravex.OAConnect.manager.bll.audio;

import android.media.MediaPlayer;

class CompletionCallbackListener implements MediaPlayer.OnCompletionListener {
    final VoicePlayer player;

    CompletionCallbackListener(VoicePlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (null != player.mediaPlayer) player.mediaPlayer.reset();
        if (null != player.playbackListener) player.playbackListener.onComplete();
    }
}

/*
 * Returns the collection detail screen's audio controls to idle once a track finishes, and frees
 * the player.
 */
package com.dorravex.OAConnect.ui.collect;

import android.media.MediaPlayer;

import com.solvotro.yangyiniu.R;

/** Audio playback completion listener */
class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

    /** Owning activity, retained as reference. */
    final CollectionInfoActivity activity;

    AudioCompletionListener(CollectionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Stop the progress loop first so it does not poll a player that is about to be released.
        activity.progressHandler.removeCallbacks(activity.progressUpdater);
        activity.playButton.setImageResource( R.drawable.collection_audio_play);
        activity.seekBar.setProgress(0);
        activity.mediaPlayer.release();
        // Nulling the field also makes AudioProgressUpdater skip reposting if one run is still
        // queued.
        activity.mediaPlayer = null;
        activity.paused = false;
    }
}

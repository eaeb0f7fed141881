/*
 * Moves the detail screen's seek bar to the player's position and reposts itself every 100 ms
 * while a player exists.
 */
package com.dorravex.OAConnect.ui.collect;

/**
 * Periodic progress updater task for audio playback
 */
class AudioProgressUpdater implements Runnable {

    /** Owning activity, retained as reference. */
    final CollectionInfoActivity activity;

    AudioProgressUpdater(CollectionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int currentPosition;
        // A null player ends the loop, because nothing is reposted.
        if (activity.mediaPlayer != null) {
            currentPosition = activity.mediaPlayer.getCurrentPosition();
            activity.seekBar.setProgress(currentPosition);
            // Reposts the activity's shared instance, which the completion listeners remove.
            activity.progressHandler.postDelayed(activity.progressUpdater, 100);
        }
    }
}

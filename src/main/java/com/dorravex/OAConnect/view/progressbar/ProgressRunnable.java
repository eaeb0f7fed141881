/*
 * Each run adds 100 ms to the ring's progress, redraws it, and reposts itself while progress is
 * below maxProgress. Any state other than animating ends the chain.
 */
package com.dorravex.OAConnect.view.progressbar;

/**
 * Advances the recording ring every 100 ms until it reaches maxProgress.
 */
class ProgressRunnable implements Runnable {

    static final int STEP_MS = 100;

    final RecorderVideoProgressBar progressBar;

    ProgressRunnable(RecorderVideoProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        if (progressBar.state != progressBar.stateAnimating) {
            return;
        }
        progressBar.progress += STEP_MS;
        progressBar.invalidate();
        // Starting from 0 with maxProgress 10000, this runs 100 times.
        if (progressBar.progress < progressBar.maxProgress) {
            progressBar.handler.postDelayed(this, STEP_MS);
        }
    }
}

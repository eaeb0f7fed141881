/*
 * Runs on the UI thread to refresh the exit notice's countdown text from the activity's shared
 * dialogCount.
 */
package com.mimero.smartvusactivitykit.view;

import com.mimero.smartvusactivitykit.R;

// Updates the remaining seconds of the exit notice on the main thread
class ExitCountdownRunnable implements Runnable {
    final ExitCountdownTask task;
    ExitCountdownRunnable(ExitCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Skips the update once the popup field is cleared, for example after a touch dismissed
        // the notice.
        if (task.view.saveNoticePopup != null) {
            // Shows 5 minus dialogCount, so a count of 1 puts 4 between the two string resources.
            task.view.saveNoticeCount.setText(
                task.view.getResources().getString(R.string.exit_after) + " " + (5 - task.view.dialogCount) + 
                " " + task.view.getResources().getString(R.string.seconds)
            );
        }
    }
}

/*
 * A Runnable that, when run, makes faceLayoutPanel visible; it holds no state beyond the activity
 * reference.
 */
package com.dorravex.OAConnect.ui.circle;

import android.view.View;

class IssuePostShowToolbarTask implements Runnable {
    final IssuePostActivity issuePostActivity;

    IssuePostShowToolbarTask(IssuePostActivity issuePostActivity) {
        this.issuePostActivity = issuePostActivity;
    }

    public void run() {
        // This shows the emoji panel.
        this.issuePostActivity.faceLayoutPanel.setVisibility(View.VISIBLE);
    }
}

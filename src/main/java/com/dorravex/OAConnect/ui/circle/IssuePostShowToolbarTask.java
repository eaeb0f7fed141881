package com.dorravex.OAConnect.ui.circle;

class IssuePostShowToolbarTask implements Runnable {
    final IssuePostActivity issuePostActivity;

    IssuePostShowToolbarTask(IssuePostActivity issuePostActivity) {
        this.issuePostActivity = issuePostActivity;
    }

    public void run() {
        // 0 is View.VISIBLE. This shows the emoji panel.
        this.issuePostActivity.faceLayoutPanel.setVisibility(0);
    }
}

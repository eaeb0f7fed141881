/*
 * Sends a second clickable view's clicks to the same IssuePostActivity.onViewClicked.
 * Butterknife's debouncing base class ignores clicks that come in before its posted reset runs.
 */
package com.dorravex.OAConnect.ui.circle;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class IssuePostSecondaryClickListener extends DebouncingOnClickListener {
    final IssuePostActivity_ViewBinding binding;
    final IssuePostActivity activity;

    IssuePostSecondaryClickListener(IssuePostActivity_ViewBinding binding, IssuePostActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onViewClicked(v);
    }
}

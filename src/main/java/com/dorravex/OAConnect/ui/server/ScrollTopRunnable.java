/*
 * Task that scrolls the activity's scroll view, reached through the holder, all the way to its top
 * and then hides the mask view.
 */
package com.dorravex.OAConnect.ui.server;

import android.view.View;
import android.widget.ScrollView;

class ScrollTopRunnable implements Runnable {
    final IssueServiceItemClickListener holder;

    ScrollTopRunnable(IssueServiceItemClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.scrollView.fullScroll(ScrollView.FOCUS_UP);
        holder.activity.maskView.setVisibility(View.GONE);
    }
}

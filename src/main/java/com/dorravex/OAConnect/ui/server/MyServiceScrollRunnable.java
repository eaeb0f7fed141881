/*
 * Scrolls the activity's scroll view to its top and hides the mask overlay; it must run on the UI
 * thread.
 */
package com.dorravex.OAConnect.ui.server;

import android.view.View;
import android.widget.ScrollView;

class MyServiceScrollRunnable implements Runnable {
    final MyServiceActivity activity;

    MyServiceScrollRunnable(MyServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(ScrollView.FOCUS_UP);
        activity.maskView.setVisibility(View.GONE);
    }
}

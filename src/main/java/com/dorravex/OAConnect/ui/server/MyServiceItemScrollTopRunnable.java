/*
 * Posted 200 ms after a grid tap. It reaches MyServiceActivity through the listener's field to
 * scroll the page to its top and hide the mask overlay.
 */
package com.dorravex.OAConnect.ui.server;

import android.view.View;
import android.widget.ScrollView;

class MyServiceItemScrollTopRunnable implements Runnable {
    final MyServiceItemClickListener activity;

    MyServiceItemScrollTopRunnable(MyServiceItemClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.activity.scrollView.fullScroll(ScrollView.FOCUS_UP);
        activity.activity.maskView.setVisibility(View.GONE);
    }
}

/*
 * Retry handler for ServiceDetailsActivity: a tap shows the loading state at once, and
 * ServiceDetailsLoadRunnable runs one second later on a main-thread Handler.
 */
package com.dorravex.OAConnect.ui.server;

import android.os.Handler;
import android.view.View;

class ServiceDetailsClickListener implements View.OnClickListener {
    final ServiceDetailsActivity activity;

    ServiceDetailsClickListener(ServiceDetailsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.showLoading();
        (new Handler()).postDelayed(new ServiceDetailsLoadRunnable(this), 1000L);
    }
}

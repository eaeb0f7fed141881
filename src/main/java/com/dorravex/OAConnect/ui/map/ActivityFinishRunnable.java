/*
 * Runnable that checks whether the map activity still has a loading dialog set. If so, it
 * dismisses that dialog and finishes the activity; otherwise it does nothing.
 */
package com.dorravex.OAConnect.ui.map;

class ActivityFinishRunnable implements Runnable {
    final MapGeoAreaActivity activity;

    ActivityFinishRunnable(MapGeoAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null) {
            activity.dismissLoadingDialog();
            activity.finish();
        }
    }
}

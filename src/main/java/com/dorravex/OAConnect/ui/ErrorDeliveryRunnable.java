/*
 * Carries a download reply back to the activity. When run, it passes the DownloadCallback's
 * request code and the message to that activity's onPostExecute.
 */
package com.dorravex.OAConnect.ui;

import com.dorravex.OAConnect.network.AsyncTaskMessage;

class ErrorDeliveryRunnable implements Runnable{
    final AsyncTaskMessage msg;
    final DownloadCallback activity;

    ErrorDeliveryRunnable(DownloadCallback activity, AsyncTaskMessage msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void run() {
        activity.activity.onPostExecute(activity.requestCode, msg);
    }
}

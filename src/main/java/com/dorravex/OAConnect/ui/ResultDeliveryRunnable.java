/*
 * Delivers a result the same way as the error case. run hands the message and the
 * DownloadCallback's request code to onPostExecute of the activity that callback holds.
 */
package com.dorravex.OAConnect.ui;

import com.dorravex.OAConnect.network.AsyncTaskMessage;

class ResultDeliveryRunnable implements Runnable{
    final AsyncTaskMessage msg;
    final DownloadCallback activity;

    ResultDeliveryRunnable(DownloadCallback activity, AsyncTaskMessage msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void run() {
        activity.activity.onPostExecute(activity.requestCode, msg);
    }
}

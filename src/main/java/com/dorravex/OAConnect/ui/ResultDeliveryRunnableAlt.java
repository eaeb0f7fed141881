package com.dorravex.OAConnect.ui;

import com.dorravex.OAConnect.network.AsyncTaskMessage;

class ResultDeliveryRunnableAlt implements Runnable{
    final AsyncTaskMessage msg;
    final DownloadCallback activity;

    ResultDeliveryRunnableAlt(DownloadCallback activity, AsyncTaskMessage msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void run() {
        // Same delivery as ResultDeliveryRunnable: msg goes to the callback's activity with its
        // request code.
        activity.activity.onPostExecute(activity.requestCode, msg);
    }
}

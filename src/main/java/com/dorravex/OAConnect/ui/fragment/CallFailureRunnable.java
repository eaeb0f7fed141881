/*
 * Runnable that HttpCallback.onFailure posts to the UI thread to deliver a failed or cancelled
 * request through the two-argument onPostExecute.
 */
package com.dorravex.OAConnect.ui.fragment;

import com.dorravex.OAConnect.network.AsyncTaskMessage;

class CallFailureRunnable implements Runnable {
    final HttpCallback owner;
    final AsyncTaskMessage message;

    CallFailureRunnable(HttpCallback owner, AsyncTaskMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.owner.onPostExecute(owner.requestCode, message);
    }
}

/*
 * Runnable that HttpCallback.onResponse posts to the UI thread; it passes the parsed message, the
 * request JSON and the response body to the four-argument onPostExecute, which can report handling
 * errors with both.
 */
package com.dorravex.OAConnect.ui.fragment;

import com.dorravex.OAConnect.network.AsyncTaskMessage;

class CallResponseRunnable implements Runnable {
    final HttpCallback owner;
    final AsyncTaskMessage message;
    final String responseBody;

    CallResponseRunnable(HttpCallback owner, AsyncTaskMessage message, String responseBody) {
        this.owner = owner;
        this.message = message;
        this.responseBody = responseBody;
    }

    @Override
    public void run() {
        owner.owner.onPostExecute(owner.requestCode, message, owner.requestObject, responseBody);
    }
}

/*
 * Runnable run on the UI thread after a failed request; it passes the request code, message,
 * parameters and the exception's text to onPostExecute.
 */
package com.dorravex.OAConnect.ui;

import com.dorravex.OAConnect.network.AsyncTaskMessage;

import java.io.IOException;

class NetFailureCallback implements Runnable {
    final NetCallback parent;
    final AsyncTaskMessage message;
    final IOException error;

    NetFailureCallback(NetCallback parent, AsyncTaskMessage message, IOException error) {
        this.parent = parent;
        this.message = message;
        this.error = error;
    }

    @Override
    public void run() {
        parent.activity.onPostExecute(parent.requestCode, message, parent.params, error.toString());
    }
}

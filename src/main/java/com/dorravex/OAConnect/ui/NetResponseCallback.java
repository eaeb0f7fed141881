/*
 * Runnable run on the UI thread after a response; it gives onPostExecute the request code,
 * message, parameters and the body text, which may already be Base64-decoded.
 */
package com.dorravex.OAConnect.ui;

import com.dorravex.OAConnect.network.AsyncTaskMessage;

class NetResponseCallback implements Runnable {
    final NetCallback parent;
    final AsyncTaskMessage message;
    final String responseBody;

    NetResponseCallback(NetCallback parent, AsyncTaskMessage message, String responseBody) {
        this.parent = parent;
        this.message = message;
        this.responseBody = responseBody;
    }

    @Override
    public void run() {
        parent.activity.onPostExecute(parent.requestCode, message, parent.params, responseBody);
    }
}

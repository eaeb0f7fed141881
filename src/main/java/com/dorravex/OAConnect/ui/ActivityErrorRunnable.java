/*
 * Hands a failed upload's message to the owning activity's onPostExecute on the UI thread,
 * together with the request code stored in the UploadCallback.
 */
package com.dorravex.OAConnect.ui;

import com.dorravex.OAConnect.network.AsyncTaskMessage;

class ActivityErrorRunnable implements Runnable {
    final UploadCallback outer;
    final AsyncTaskMessage message;

    ActivityErrorRunnable(UploadCallback outer, AsyncTaskMessage message) {
        this.outer = outer;
        this.message = message;
    }

    public void run() {
        this.outer.activity.onPostExecute(this.outer.requestCode, this.message);
    }
}

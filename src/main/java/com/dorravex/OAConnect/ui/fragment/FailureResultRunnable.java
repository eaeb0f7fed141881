/*
 * Runnable posted by StringResponseCallback.onFailure that hands an upload's empty result to
 * onPostExecute on the UI thread, under the upload's request code.
 */
package com.dorravex.OAConnect.ui.fragment;

import com.dorravex.OAConnect.network.AsyncTaskMessage;

class FailureResultRunnable implements Runnable {
    final StringResponseCallback owner;
    final AsyncTaskMessage message;

    FailureResultRunnable(StringResponseCallback owner, AsyncTaskMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.owner.onPostExecute(owner.requestCode, message);
    }
}

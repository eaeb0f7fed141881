/*
 * Hands a finished network message back to the callback's activity through onPostExecute, together
 * with the callback's request code.
 */
package com.dorravex.OAConnect.ui;

import com.dorravex.OAConnect.network.AsyncTaskMessage;

class ResponsePostExecuteRunnable implements Runnable {
    final NetworkCallback outer;
    final AsyncTaskMessage message;

    ResponsePostExecuteRunnable(NetworkCallback networkCallback, AsyncTaskMessage message) {
        this.outer = networkCallback;
        this.message = message;
    }

    @Override
    public void run() {
        // The activity and request code are read from the callback when the task runs, not when it
        // is built.
        BaseNetWorkMscActivity baseNetWorkMscActivity = outer.activity;
        baseNetWorkMscActivity.onPostExecute(outer.requestCode, message);
    }
}

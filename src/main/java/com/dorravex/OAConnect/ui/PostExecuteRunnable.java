/*
 * Runnable that calls onPostExecute on the owning callback's activity, passing the owner's request
 * code and the stored message.
 */
package com.dorravex.OAConnect.ui;

import com.dorravex.OAConnect.network.AsyncTaskMessage;

class PostExecuteRunnable implements Runnable {
    final NetworkCallback owner;
    final AsyncTaskMessage message;

    PostExecuteRunnable(NetworkCallback owner, AsyncTaskMessage msg) {
        this.owner = owner;
        this.message = msg;
    }

    @Override
    public void run() {
        owner.activity.onPostExecute(owner.requestCode, message);
    }
}

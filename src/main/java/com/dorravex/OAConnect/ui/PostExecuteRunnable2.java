package com.dorravex.OAConnect.ui;

import com.dorravex.OAConnect.network.AsyncTaskMessage;

class PostExecuteRunnable2 implements Runnable {
    final NetworkCallback outer;
    final AsyncTaskMessage message;

    PostExecuteRunnable2(NetworkCallback networkCallback, AsyncTaskMessage message) {
        this.outer = networkCallback;
        this.message = message;
    }

    @Override
    public void run() {
        BaseNetWorkMscActivity baseNetWorkMscActivity = outer.activity;
        baseNetWorkMscActivity.onPostExecute(outer.requestCode, message);
    }
}

/*
 * Runs the connect attempt off the UI thread and reports each stage to the activity's
 * statusHandler, which applies the UI changes on the thread it was created on.
 */
package com.dorravex.OAConnect.ui.xlw;

class ConnectTask implements Runnable {
    final ConnectClickListener connectClickListener;

    ConnectTask(ConnectClickListener connectClickListener) {
        this.connectClickListener = connectClickListener;
    }

    @Override
    public void run() {
        this.connectClickListener.activity.statusHandler.sendEmptyMessage(10);
        this.connectClickListener.activity.printer.connect(this.connectClickListener.activity.selectedAddress);
        // A failed connect is followed by disconnect and message 14, so the buttons return to
        // their disconnected state.
        if (!this.connectClickListener.activity.printer.isConnected()) {
            this.connectClickListener.activity.printer.disconnect();
            this.connectClickListener.activity.statusHandler.sendEmptyMessage(14);
            return;
        }
        this.connectClickListener.activity.statusHandler.sendEmptyMessage(11);
    }
}

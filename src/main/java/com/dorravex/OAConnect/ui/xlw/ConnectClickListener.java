/*
 * Toggles the printer link from the connect button. A connected printer is dropped at once on the
 * UI thread; otherwise ConnectTask is started on a new thread.
 */
package com.dorravex.OAConnect.ui.xlw;

import android.view.View;

class ConnectClickListener implements View.OnClickListener {
    final DLWPrintActivity activity;

    ConnectClickListener(DLWPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.printer.isConnected()) {
            activity.printer.disconnect();
            activity.statusHandler.sendEmptyMessage(14);
            return;
        }
        new Thread(new ConnectTask(this)).start();
    }
}

/*
 * Applies the activity's status codes to the status text and buttons: 10 connecting, 11 connected,
 * 12 printing, 13 print done, 14 disconnected. Any other code is ignored.
 */
package com.dorravex.OAConnect.ui.xlw;

import android.os.Handler;
import android.os.Message;

class PrintStatusHandler extends Handler {
    final DLWPrintActivity activity;

    PrintStatusHandler(DLWPrintActivity activity) {
        this.activity = activity;
    }

    // 更新状态
    @Override
    public void handleMessage(Message msg) {
        // While connecting (10), only the connect button is locked. Printing (12) locks both
        // buttons until 13 re-enables them, and 11 and 14 also relabel the connect button for its
        // next action.
        switch (msg.what) {
            case 11:
                activity.statusText.setText("打印机已经连接");
                this.activity.connectButton.setEnabled(true);
                this.activity.connectButton.setText("断开");
                this.activity.printButton.setEnabled(true);
                break;
            case 14:
                activity.statusText.setText("打印机已断开");
                this.activity.connectButton.setEnabled(true);
                this.activity.connectButton.setText("连接");
                // The disconnected state disables printing, since PrintTask needs a live
                // connection.
                this.activity.printButton.setEnabled(false);
                break;
            case 10:
                activity.statusText.setText("正在连接打印机...");
                this.activity.connectButton.setEnabled(false);
                break;
            case 12:
                activity.statusText.setText("正在打印...");
                this.activity.connectButton.setEnabled(false);
                this.activity.printButton.setEnabled(false);
                break;
            case 13:
                activity.statusText.setText("打印已完成");
                this.activity.connectButton.setEnabled(true);
                this.activity.printButton.setEnabled(true);
                break;
        }
    }
}

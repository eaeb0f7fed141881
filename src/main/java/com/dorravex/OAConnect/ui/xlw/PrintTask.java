package com.dorravex.OAConnect.ui.xlw;

import android.util.Log;

/**
 * Prints one copy per run and reposts itself until remaining reaches zero or the screen is closed.
 */
class PrintTask implements Runnable {
    final DLWPrintActivity activity;

    PrintTask(DLWPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 打印数据
        if (!activity.printer.isConnected()) {
            Log.e("dlwprint", "!iPrinter.isConnected()");
            return;
        }
        activity.statusHandler.sendEmptyMessage(12);
        activity.printer.pageSetup(600, 95);
        activity.printer.drawText(26, 0, activity.printText, 4, 0, 0, false, false);// 第一列
        activity.printer.drawText(340, 0, activity.printText, 4, 0, 0, false, false);// 第二列
        activity.printer.print(0, 0);
        activity.printer.setPaperFeedLength(0);
        activity.remaining--;
        Log.d("dlwprint", "max = " + activity.remaining);

        // 剩余份数每隔 1.5 秒再打印一次
        if (activity.remaining > 0) {
            activity.delayHandler.postDelayed(this, 1500);
        } else {
            activity.statusHandler.sendEmptyMessage(13);
        }
    }
}

/*
 * Starts a print run by resetting remaining to the copy count and queuing PrintTask at once; for
 * example, 3 copies print 1.5 s apart.
 */
package com.dorravex.OAConnect.ui.xlw;

import android.view.View;

class PrintClickListener implements View.OnClickListener {
    final DLWPrintActivity activity;

    PrintClickListener(DLWPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.remaining = activity.copies;
        activity.delayHandler.postDelayed(activity.printTask, 0);
    }
}

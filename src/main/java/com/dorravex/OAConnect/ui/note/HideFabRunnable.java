/*
 * Hides both secondary note buttons once the collapse animation in setFABAnimation has had time to
 * run.
 */
package com.dorravex.OAConnect.ui.note;

import android.view.View;

class HideFabRunnable implements Runnable {
    final NoteAnyTimeActivity activity;

    HideFabRunnable(NoteAnyTimeActivity noteAnyTimeActivity) {
        this.activity = noteAnyTimeActivity;
    }

    @Override
    public void run() {
        // It is posted with a 300 ms delay, matching the record button's 300 ms slide back, so the
        // buttons vanish only after they return to rest.
        activity.btn_record_add.setVisibility(View.GONE);
        activity.btn_credit_add.setVisibility(View.GONE);
    }
}

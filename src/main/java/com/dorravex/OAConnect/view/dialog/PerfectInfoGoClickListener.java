/*
 * Handles PerfectInfoDialog's go button: the caller's listener, when non-null, runs first with the
 * tapped view, and the dialog is dismissed afterwards.
 */
package com.dorravex.OAConnect.view.dialog;

import android.view.View;

class PerfectInfoGoClickListener implements View.OnClickListener {

    final View.OnClickListener listener;
    final PerfectInfoDialog dialog;

    PerfectInfoGoClickListener(PerfectInfoDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
        dialog.dismiss();
    }
}

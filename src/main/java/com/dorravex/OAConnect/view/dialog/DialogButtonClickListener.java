/*
 * Wraps a click listener for a ContactInterestDialog button. It runs the wrapped listener if one
 * was given and then always dismisses the dialog, so a null listener simply closes it.
 */
package com.dorravex.OAConnect.view.dialog;

import android.view.View;

class DialogButtonClickListener implements View.OnClickListener {
    final ContactInterestDialog dialog;
    final View.OnClickListener listener;

    DialogButtonClickListener(ContactInterestDialog dialog, View.OnClickListener listener) {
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

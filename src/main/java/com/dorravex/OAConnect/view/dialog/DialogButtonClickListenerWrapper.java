/*
 * Runs an optional wrapped click listener and then dismisses the ContactInterestDialog. The
 * dismiss happens after the callback, and it happens even when the listener is null.
 */
package com.dorravex.OAConnect.view.dialog;

import android.view.View;

class DialogButtonClickListenerWrapper implements View.OnClickListener {
    final ContactInterestDialog dialog;
    final View.OnClickListener listener;

    DialogButtonClickListenerWrapper(ContactInterestDialog dialog, View.OnClickListener listener) {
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

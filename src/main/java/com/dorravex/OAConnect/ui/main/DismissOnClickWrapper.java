/*
 * Calls a wrapped click listener and then closes the dialog, in that order.
 */
package com.dorravex.OAConnect.ui.main;

import android.view.View;

class DismissOnClickWrapper implements View.OnClickListener {

    final ZntChainDialog dialog;
    final View.OnClickListener listener;

    DismissOnClickWrapper(ZntChainDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The dismiss call comes after the delegate, so the delegate can still read the dialog's
        // state.
        listener.onClick(view);
        dialog.dismiss();
    }
}

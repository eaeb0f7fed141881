/*
 * Click wrapper for ServiceProjectDialog's left button: calls the caller's listener with the
 * clicked view, then dismisses the dialog, so the handler runs before it closes.
 */
package com.dorravex.OAConnect.view.dialog;

import android.view.View;

class LeftButtonClickListener implements View.OnClickListener {
    final ServiceProjectDialog dialog;
    final View.OnClickListener listener;

    LeftButtonClickListener(ServiceProjectDialog ddServiceProjectDialog, View.OnClickListener listener) {
        dialog = ddServiceProjectDialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
        dialog.dismiss();
    }
}

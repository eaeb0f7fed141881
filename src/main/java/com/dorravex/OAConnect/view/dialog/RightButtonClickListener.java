/*
 * Click wrapper for ServiceProjectDialog's right button: calls the caller's listener with the
 * clicked view, then dismisses the dialog, so the handler runs while it is still open.
 */
package com.dorravex.OAConnect.view.dialog;

import android.view.View;

class RightButtonClickListener implements View.OnClickListener {
    final ServiceProjectDialog dialog;
    final View.OnClickListener listener;

    RightButtonClickListener(ServiceProjectDialog ddServiceProjectDialog, View.OnClickListener listener) {
        this.dialog = ddServiceProjectDialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        this.listener.onClick(v);
        this.dialog.dismiss();
    }
}

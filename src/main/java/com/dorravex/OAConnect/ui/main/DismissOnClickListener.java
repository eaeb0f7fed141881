/*
 * Wraps another click listener and closes the dialog after that listener has run.
 */
package com.dorravex.OAConnect.ui.main;

import android.view.View;

/**
 * 点击后关闭弹窗
 */
class DismissOnClickListener implements View.OnClickListener {

    final ZntChainDialog dialog;
    final View.OnClickListener listener;

    DismissOnClickListener(ZntChainDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The wrapped listener runs first; if it throws, the dialog stays open.
        listener.onClick(v);
        dialog.dismiss();
    }
}

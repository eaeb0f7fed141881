package com.dorravex.OAConnect.view.dialog;

import android.view.View;

/**
 * Closes the RemarkDialog on click and does nothing else.
 */
class DismissClickListener2 implements View.OnClickListener {
    final RemarkDialog dialog;

    DismissClickListener2(RemarkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

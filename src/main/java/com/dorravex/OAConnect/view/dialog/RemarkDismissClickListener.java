/*
 * Click handler that closes the remark dialog without reading or clearing its input.
 */
package com.dorravex.OAConnect.view.dialog;

import android.view.View;

class RemarkDismissClickListener implements View.OnClickListener {
    final RemarkDialog dialog;

    RemarkDismissClickListener(RemarkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

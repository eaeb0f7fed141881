/*
 * Click handler that empties the remark dialog's inputEdit field and leaves the dialog open.
 */
package com.dorravex.OAConnect.view.dialog;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final RemarkDialog dialog;

    ClearTextClickListener(RemarkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.inputEdit.setText("");
    }
}

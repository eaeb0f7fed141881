/*
 * Sends the remark dialog's input to the given Handler as a message with what 3002 and then closes
 * the dialog.
 */
package com.dorravex.OAConnect.view.dialog;

import android.os.Handler;
import android.view.View;

class SendTextClickListener implements View.OnClickListener {
    final RemarkDialog dialog;
    final Handler handler;

    SendTextClickListener(RemarkDialog dialog, Handler handler) {
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        // The input is trimmed, so whitespace-only input is sent as an empty string rather than
        // blocked.
        String content = dialog.inputEdit.getText().toString().trim();
        handler.obtainMessage(3002, content).sendToTarget();
        dialog.dismiss();
    }
}

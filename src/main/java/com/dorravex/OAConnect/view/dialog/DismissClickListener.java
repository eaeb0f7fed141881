/*
 * Click handler that dismisses the ShareMenuDialog it was built with and does nothing else.
 */
package com.dorravex.OAConnect.view.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ShareMenuDialog dialog;

    DismissClickListener(ShareMenuDialog shareMenuDialog) {
        this.dialog = shareMenuDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * Dialog button listener that cancels the dialog and then passes the owner's pending request to
 * the owner's onConfirm.
 */
package com.solvotro.base.util;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final  NetworkState owner;

    ConfirmClickListener(NetworkState owner){

          this.owner = owner;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.cancel();

        // Runs after the cancel, so onConfirm sees the dialog already dismissed.
        owner.onConfirm(owner.pendingRequest);

    }
}

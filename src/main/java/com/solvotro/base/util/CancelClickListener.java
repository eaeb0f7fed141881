/*
 * Dialog button listener that cancels the clicked dialog and does nothing else.
 */
package com.solvotro.base.util;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final  NetworkState owner;

    CancelClickListener(NetworkState owner){
        this.owner = owner;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.cancel();

    }
}

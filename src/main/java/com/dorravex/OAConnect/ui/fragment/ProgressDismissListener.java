/*
 * Dismiss listener for the loading dialog: whenever the dialog closes, by a user cancel or by
 * onPostExecute, it cancels and forgets the Call stored for the request code that opened it.
 */
package com.dorravex.OAConnect.ui.fragment;

import android.content.DialogInterface;

import com.solvotro.base.util.LogUtils;

class ProgressDismissListener implements DialogInterface.OnDismissListener {
    final BaseNetworkFragment owner;
    final int requestCode;

    ProgressDismissListener(BaseNetworkFragment owner, int requestCode) {
        this.owner = owner;
        this.requestCode = requestCode;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LogUtils.i("onDismiss");
        owner.clearTask(requestCode);
    }
}

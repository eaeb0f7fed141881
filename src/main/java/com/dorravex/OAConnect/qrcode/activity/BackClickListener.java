/*
 * Makes the on-screen back control behave like the system back key.
 */
package com.dorravex.OAConnect.qrcode.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CaptureActivity activity;
    BackClickListener(CaptureActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

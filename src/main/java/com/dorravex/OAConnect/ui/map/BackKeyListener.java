/*
 * Dialog key listener that calls the activity's showRegisterNotice when the back key is released.
 */
package com.dorravex.OAConnect.ui.map;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final MapGeoAreaActivity activity;

    BackKeyListener(MapGeoAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            activity.showRegisterNotice();
        }
        // Returning false leaves the key event unconsumed, so the dialog's own back handling still
        // runs after the notice is shown.
        return false;
    }
}

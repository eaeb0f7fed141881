/*
 * Click handler that opens the list-mode page for the current pig type when the user is logged in,
 * and goes to login otherwise.
 */
package com.dorravex.OAConnect.ui.map;

import android.view.View;

class PigInfoClickListener implements View.OnClickListener {
    final PigMapTradeActivity activity;

    PigInfoClickListener(PigMapTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isLogin()) {
            activity.toLoginActivity();
        } else {
            // The xy parameter is added only when cameraTarget is set, for example
            // "&xy=30.5,114.3". Without a camera target, the address ends at the pigType value.
            String xyParam = activity.cameraTarget != null ? "&xy=" + activity.cameraTarget.latitude + "," + activity.cameraTarget.longitude : "";
            activity.openWebView(activity.listModeCache + "?pigType=" + activity.pigTypeCode + xyParam);
        }
    }
}

/*
 * Forwards clicks on the app center button to the host view's openAllApps, which checks login
 * first.
 */
package com.dorravex.OAConnect.ui.homepull;

import android.view.View;

class AppCenterClickListener implements View.OnClickListener {
    final CommonAppView host;

    AppCenterClickListener(CommonAppView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.openAllApps();
    }
}

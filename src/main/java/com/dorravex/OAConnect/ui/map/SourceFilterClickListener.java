/*
 * Click handler with two outcomes: a logged-out user is sent to login, and a logged-in user gets a
 * web view at the activity's sourceFilter address.
 */
package com.dorravex.OAConnect.ui.map;

import android.view.View;

class SourceFilterClickListener implements View.OnClickListener {
    final PigMapTradeActivity activity;

    SourceFilterClickListener(PigMapTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isLogin()) {
            activity.toLoginActivity();
        } else {
            activity.openWebView(activity.sourceFilter);
        }
    }
}

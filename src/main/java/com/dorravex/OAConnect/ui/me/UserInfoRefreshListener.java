/*
 * Click handler that reloads the system configuration of the Me_UserInfo_V2 activity by calling
 * its loadSystemConfig.
 */
package com.dorravex.OAConnect.ui.me;

import android.view.View;

class UserInfoRefreshListener implements View.OnClickListener {

    final Me_UserInfo_V2 activity;

    UserInfoRefreshListener(Me_UserInfo_V2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadSystemConfig();
    }
}

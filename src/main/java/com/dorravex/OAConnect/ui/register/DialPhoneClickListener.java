/*
 * Click handler that passes its activity and a fixed number string to DeviceUtil.openDial, so
 * tapping the bound view starts the dial step for that number.
 */
package com.dorravex.OAConnect.ui.register;

import android.view.View;

import com.dorravex.OAConnect.util.DeviceUtil;

class DialPhoneClickListener implements View.OnClickListener {
    final LoginBindCellphoneAbnormalActivity activity;

    DialPhoneClickListener(LoginBindCellphoneAbnormalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DeviceUtil.openDial(activity, "4000000000");
    }
}

/*
 * Sends the customer service phone number from string resources to DeviceUtil.openDial when the
 * about screen's call button is tapped.
 */
package com.dorravex.OAConnect.ui.me;

import android.view.View;

import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.yangyiniu.R;

class AboutDialPhoneClickListener implements View.OnClickListener {
    final MeAboutActivity meAboutActivity;

    AboutDialPhoneClickListener(MeAboutActivity meAboutActivity) {
        this.meAboutActivity = meAboutActivity;
    }

    @Override
    public void onClick(View v) {
        // The number is read from resources at click time, not stored.
        DeviceUtil.openDial(meAboutActivity, meAboutActivity.getString(R.string.yyn_kefu_phone));
    }
}

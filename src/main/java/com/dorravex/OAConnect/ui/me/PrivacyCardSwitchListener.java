/*
 * Reacts to the public business-card switch on the privacy screen. It logs a click event, makes
 * the row unclickable, stores the row and switch on the activity and asks the activity to send the
 * new setting.
 */
package com.dorravex.OAConnect.ui.me;

import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.dorravex.OAConnect.util.UICreator;
import com.dorravex.OAConnect.util.UMengUtil;
import com.solvotro.yangyiniu.R;

class PrivacyCardSwitchListener implements UICreator.IUICreatorListener {
        PrivacyCardSwitchListener(PrivacyManagementActivity activity) {
            this.activity = activity;
        }

        final PrivacyManagementActivity activity;

        @Override
        public void toggleParentListener(SwitchCompat switchView, LinearLayout container) {
            UMengUtil.onEventClick(activity.mContext,activity.getString(R.string.home_my),"隐私设置_名片公开");

            container.setClickable(false);
            // The activity keeps these references so it can reach the same row and switch after
            // the request.
            activity.cardContainer = container;
            activity.publicSwitch = switchView;
            // A checked switch sends "0" and an unchecked one sends "1".
            String switchValue = switchView.isChecked() ? "0" : "1";
            activity.requestPublicChange(switchValue);
        }
    }

package com.dorravex.OAConnect.ui.im;

import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.dorravex.OAConnect.util.UICreator;

/**
 * Receives the undisturb switch and its row once they are built, stores both on the activity,
 * blocks clicks on the row and then calls requestUndisturb.
 */
class MoreFunctionToggleListener implements UICreator.IUICreatorListener {

    final ChatMoreFunctionActivity activity;

    MoreFunctionToggleListener(ChatMoreFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void toggleParentListener(SwitchCompat switchCompat, LinearLayout parent) {
        activity.undisturbLayout = parent;
        activity.undisturbSwitch = switchCompat;
        activity.undisturbLayout.setClickable(false);
        activity.requestUndisturb();
    }
}
